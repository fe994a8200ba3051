/*
 * Holds one boolean, read under the checkResult field name.
 */
package com.alranix.drivepro.model;

public class CheckVipCanUpgrade {
    /**
     * true-可以升级
     * false-不能升级
     */
    public boolean checkResult;
}
