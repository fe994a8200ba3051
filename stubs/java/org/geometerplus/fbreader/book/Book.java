// Stand-in for FBReaderJ's book (org.geometerplus.fbreader.book.Book), which no registry serves:
// the book file the reader opens and its title, with only the members the app calls.
package org.geometerplus.fbreader.book;

import android.text.TextUtils;

public class Book {
    private final String path;
    private String title;

    public Book(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public boolean isTitleEmpty() {
        return TextUtils.isEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
