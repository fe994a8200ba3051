/*
 * Holds one integer level and can be written with Java serialization.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class HasMediaSpeedRate implements Serializable {
    public int level;
}
