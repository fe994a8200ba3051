/*
 * Describes one file offered for transfer: name, suffix, time, size, path and a group number, plus
 * an isChecked flag that starts false and is not set by the constructor.
 */
package com.alranix.drivepro.model;

public class TransferFile {
    public String name;
    public String suffix;
    public long time;
    public long size;
    public String path;
    public int group;
    public boolean isChecked = false;

    public TransferFile(String name, String suffix, long time, long size, String path, int group) {
        this.suffix = suffix;
        this.name = name;
        this.time = time;
        this.size = size;
        this.path = path;
        this.group = group;
    }

}
