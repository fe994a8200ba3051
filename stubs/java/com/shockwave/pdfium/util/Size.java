// Stand-in for pdfium-android's Size (com.github.mhiew:pdfium-android, package com.shockwave.pdfium),
// whose native renderer can't load in a JVM; see PdfiumCore. A page size in pixels.
package com.shockwave.pdfium.util;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
