/*
 * Holds a single size value as a long.
 */
package com.alranix.drivepro.model;

public class UploadSizeLimit {
    public long size;
}
