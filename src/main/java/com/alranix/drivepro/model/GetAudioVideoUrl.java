/*
 * Status code and path returned for an audio or video file.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class GetAudioVideoUrl implements Serializable {
    public int status;
    public String path;
}
