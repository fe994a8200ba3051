package com.bytedance.im.core.model.inner.msg;

/**
 * Descriptor of a cover image: its name and size.
 */
public class CoverInfo {
    private String name;
    private int width;
    private int height;

    public CoverInfo(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() { return name; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
