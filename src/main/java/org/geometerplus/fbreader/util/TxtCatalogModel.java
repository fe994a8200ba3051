/*
 * Cached table-of-contents entry pairing a paragraph index with its chapter title, serializable to
 * disk.
 */
package org.geometerplus.fbreader.util;

import java.io.Serializable;

public class TxtCatalogModel implements Serializable {
    int id;
    String title;

    public TxtCatalogModel(int id,String title){
        this.id=id;
        this.title=title;
    }
}
