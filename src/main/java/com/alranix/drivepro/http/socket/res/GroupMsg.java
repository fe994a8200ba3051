/*
 * Identifies a group and the time of its last message.
 */
package com.alranix.drivepro.http.socket.res;

public class GroupMsg {

    public String group_id;
    public long last_message_time;
}
