/*
 * Discount activity settings: a title, an integer status and remark text.
 */
package com.alranix.drivepro.model;

public class GetDiscountActivityConfig {
    public String title;
    public int status;
    public String remark;
}
