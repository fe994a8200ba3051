/*
 * Single boolean filled from the is_new response key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CheckIsNewUI {

    @SerializedName("is_new")
    public boolean isNew;
}
