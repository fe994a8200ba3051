/*
 * Response that carries a single integer type for a directory listing.
 */
package com.alranix.drivepro.model;

public class DirListModelRes {
    public int type;
}
