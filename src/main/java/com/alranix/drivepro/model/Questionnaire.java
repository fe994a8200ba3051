/*
 * Holds a questionnaire's id, text content and URL as plain public fields.
 */
package com.alranix.drivepro.model;

public class Questionnaire {
    public int id;
    public String content;
    public String url;
}
