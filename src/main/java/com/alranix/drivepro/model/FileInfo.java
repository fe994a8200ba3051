package com.alranix.drivepro.model;

/**
 * Plain holder with no Gson keys; every field is set once by the constructor.
 */
public class FileInfo {
    public String name;
    public String suffix;
    public long time;
    public long size;
    public String path;

    public FileInfo(String name, String suffix, long time, long size, String path) {
        this.name = name;
        this.suffix = suffix;
        this.time = time;
        this.size = size;
        this.path = path;
    }
}
