/*
 * Captcha response pairing an id with a data string.
 */
package com.alranix.drivepro.model;

public class CaptchaRes {

    public String id;
    public String data;
}
