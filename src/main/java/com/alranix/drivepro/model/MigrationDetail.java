/*
 * Maps the texts of a migration prompt: the Android download link and its confirm text, the main
 * content, a confirm label and two refusal labels, plus a token.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class MigrationDetail {
    @SerializedName("url_android")
    public String downloadUrl;
    public String token;
    @SerializedName("confirm_android")
    public String downloadPrompt;
    @SerializedName("content")
    public String migratePrompt;
    @SerializedName("confirm")
    public String migrateConfirm;
    @SerializedName("refuse_1")
    public String refuseFirst;
    @SerializedName("refuse_2")
    public String refuseSecond;
}
