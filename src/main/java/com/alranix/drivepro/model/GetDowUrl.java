/*
 * Holds one URL and can be written with Java serialization.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class GetDowUrl implements Serializable {
    public String url;
}
