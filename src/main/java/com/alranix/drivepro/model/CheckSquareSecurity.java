/*
 * Holds one boolean, read under the key result.
 */
package com.alranix.drivepro.model;

public class CheckSquareSecurity {
    /**
     * 审核结果
     */
    public boolean result;
}
