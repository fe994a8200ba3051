/*
 * Builds the table of contents of a plain-text book by scanning its paragraphs for chapter
 * headings. It caches the found entries as a serialized list in the app cache folder, keyed by the
 * book's hash code. parseCatalog tries the cache first, and a hit rebuilds the TOC nodes from the
 * stored entries. On a miss it scans every paragraph and then writes the entries, so the next open
 * skips the scan.
 */
package org.geometerplus.fbreader.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.model.ZLTextParagraph;

public class TxtCatalogUtil {
    /**
     * Returns null when context is null, the cache folder is missing, or the per-book file is
     * absent or can't be deserialized, since those errors are caught here.
     */
    private static List<TxtCatalogModel> getCatalog(Context context, int bookHash) {
        if (context == null) {
            return null;
        }
        File filePath = new File(context.getCacheDir().getPath() + "/txtCatalog/");
        ObjectInputStream ois = null;
        if (!filePath.exists()) {
            return null;
        }
        List<TxtCatalogModel> cacheList = null;
        try {
            try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(new File(filePath, "catalog_" + bookHash)))) {
                ois = stream;
                cacheList = (List<TxtCatalogModel>) ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
        }

        return cacheList;
    }

    public static void parseCatalog(BookModel model,  Context context) {
        ZLTextModel textModel = model.getTextModel();
        List<TxtCatalogModel> list = getCatalog(context, model.Book.hashCode());
        // Any non-null cached list counts as a hit, including an empty one saved for a book with
        // no headings, so such a book is not scanned again.
        if (list != null) {
            for (TxtCatalogModel catalogModel : list) {
                TOCTree toc = new TOCTree(model.TOCTree);
                toc.setText(catalogModel.title);
                toc.setReference(textModel, catalogModel.id);
            }
            return;
        }
        List<TxtCatalogModel> catalogList=new ArrayList<>();
        int paragraphsNumber = textModel.getParagraphsNumber();
        // 正则匹配章节标题
        Pattern pattern = Pattern.compile("(^|\\s+)第([十百千万一二两三四五六七八九零1234567890]{1,10})[章节卷集部篇回](.+)(\\s)");
        for (int i = 0; i < paragraphsNumber; i++) {

            final ZLTextParagraph paragraph = textModel.getParagraph(i);
            final ZLTextParagraph.EntryIterator iterator = paragraph.iterator();
            while (iterator.next()) {
                // 1: text entry
                if (iterator.getType() == 1) {
                    // Text entries are slices of a shared char array, so the offset and length
                    // select only this entry's characters.
                    String key = new String(iterator.getTextData(), iterator.getTextOffset(), iterator.getTextLength());
                    // A heading needs the ordinal mark, 1 to 10 numeral characters, one unit
                    // character, a title and a whitespace. Because .+ is greedy, the match runs to
                    // the last whitespace: "第3章 Start " matches whole, trailing space included,
                    // and that is the title.
                    Matcher matcher = pattern.matcher(key);
                    // Each match adds its own node pointing at paragraph i, so a paragraph holding
                    // two headings gives two entries.
                    while (matcher.find()) {
                        TOCTree toc = new TOCTree(model.TOCTree);
                        String name = key.substring(matcher.start(),matcher.end());
                        toc.setText(name);
                        toc.setReference(textModel, i);
                        // Stores the paragraph index and node text so that a cache hit can rebuild
                        // the same node without scanning.
                        TxtCatalogModel catalogModel=new TxtCatalogModel(i,toc.getText());
                        catalogList.add(catalogModel);
                    }
                }
            }
        }
        // The list is saved even when it is empty.
        saveCatalog(context,catalogList,model.Book.hashCode());
    }

    /**
     * mkdir creates only the last folder level. Write failures are caught, which leaves no cache
     * file, so the next open scans again.
     */
    private static void saveCatalog(Context context, final List<TxtCatalogModel> catalogList, final int bookHash) {
        if (context == null) {
            return;
        }
        File filePath = new File(context.getCacheDir().getPath() + "/txtCatalog/");
        ObjectOutputStream oos = null;
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(new File(filePath, "catalog_" + bookHash)))) {
            oos = stream;
            oos.writeObject(catalogList);
        } catch (IOException e) {
        }
    }
}
