/*
 * Holds one avatar choice: an id, a URL and a selection flag.
 */
package com.alranix.drivepro.model;

/**
 * 用户头像
 */
public class UserAvatar {

    public int id;
    public String url;
    public boolean isChecked;

}
