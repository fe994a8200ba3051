/*
 * Holds a single int quqi_id, bound by its field name because it has no mapping annotation.
 */
package com.alranix.drivepro.model;

public class LastVisit {
    public int quqi_id;
}
