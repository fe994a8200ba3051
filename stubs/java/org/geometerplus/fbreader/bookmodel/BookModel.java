// Stand-in for FBReaderJ's book model (org.geometerplus.fbreader.bookmodel.BookModel), which no
// registry serves: an opened book with its text and its table of contents (empty until filled).
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModel {
    public final Book Book;
    public final TOCTree TOCTree = new TOCTree();
    private final ZLTextModel textModel;

    public BookModel(Book book, ZLTextModel textModel) {
        Book = book;
        this.textModel = textModel;
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }
}
