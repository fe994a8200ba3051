// Stand-in for pdfium-android's PdfDocument (com.github.mhiew:pdfium-android), whose native renderer
// can't load in a JVM; see PdfiumCore. An open document: the size of each page in points (1/72 inch)
// and the file descriptor it was opened from.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.List;

public class PdfDocument {

    final List<float[]> pageSizes;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(List<float[]> pageSizes) {
        this.pageSizes = pageSizes;
    }

    /** The document's information dictionary; no caller reads its entries. */
    public static class Meta {
    }

    /** An entry of the document's outline. */
    public static class Bookmark {
    }

    /** A link on a page: its area, and the page or the address it leads to. */
    public static class Link {

        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
