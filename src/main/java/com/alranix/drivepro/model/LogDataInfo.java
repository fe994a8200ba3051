/*
 * Plain holder of a company name, a user name, a passport id and a quqi id.
 */
package com.alranix.drivepro.model;

public class LogDataInfo {
    public String companyName;
    public String userName;
    public String passportId;
    public long quqiId;
}
