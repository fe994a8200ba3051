/*
 * Pairs a display name with a passport id, which Gson reads and writes under the passport_id key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class AtUserComplete {

    public String name;
    @SerializedName("passport_id")
    public String passportId;

    public AtUserComplete(String name, String passportId) {
        this.name = name;
        this.passportId = passportId;
    }
}
