// Stand-in for pdfium-android's SizeF (com.github.mhiew:pdfium-android, package com.shockwave.pdfium),
// whose native renderer can't load in a JVM; see PdfiumCore. A page size as the PDF view scales it.
package com.shockwave.pdfium.util;

public class SizeF {

    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
