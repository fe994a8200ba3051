/*
 * Plain data holder for a user's ids, name and company name.
 */
package com.alranix.drivepro.model;

public class UserInfo {
    public long quqiId;
    public String passportId;
    /**
     * 用户名
     */
    public String userName;
    public String companyName;
}
