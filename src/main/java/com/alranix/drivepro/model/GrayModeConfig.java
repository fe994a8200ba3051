/*
 * Holds a list of longs named ts and a list of strings named include.
 */
package com.alranix.drivepro.model;

import java.util.List;

public class GrayModeConfig {

    public List<Long> ts;
    public List<String> include;
}
