/*
 * Plain text details for audio: title, author, and duration kept as a string.
 */
package com.alranix.drivepro.model;

public class AudioDesc {
    public String title;
    public String author;
    public String duration;
}
