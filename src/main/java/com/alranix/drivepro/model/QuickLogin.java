/*
 * Holds a quick-login reply: a token, a code and a message.
 */
package com.alranix.drivepro.model;

public class QuickLogin {
    public String token;
    public String code;
    public String msg;
}
