/*
 * Holds two int counters, left and total, with no logic.
 */
package com.alranix.drivepro.model;

public class SquarePublicTimes {
    public int left;
    public int total;
}
