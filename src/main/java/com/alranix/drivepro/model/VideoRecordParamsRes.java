/*
 * Holds three int video recording parameters: time, size and quality.
 */
package com.alranix.drivepro.model;

public class VideoRecordParamsRes {

    public int vod_time;
    public int vod_size;
    public int vod_quality;
}
