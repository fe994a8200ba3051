/*
 * Wraps the single is_force boolean parsed from JSON.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class SourceIsEncrypted {

    @SerializedName("is_force")
    public boolean isForce;

}
