/*
 * Holds per-group state: the unread count from the "cnt" key, and node-notification and app-push
 * switches kept as ints.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TeamsState {
    @SerializedName("quqi_id")
    public long quqiId;

    @SerializedName("cnt")
    public int unreadCount;

    @SerializedName("node_notify_on_off")
    public int nodeNotifyOnOff;
    @SerializedName("app_push_on_off")
    public int appPushOnOff;
}
