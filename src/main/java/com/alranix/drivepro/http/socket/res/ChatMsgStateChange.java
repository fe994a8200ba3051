/*
 * Holds a chat read-state change pushed over the socket: a proc code plus a Msg carrying group,
 * message, passport and read-pointer ids and a message level.
 */
package com.alranix.drivepro.http.socket.res;

public class ChatMsgStateChange {

    public Msg data;
    public int proc;

    public class Msg {

        public String group_id;
        public long last_read_message_id;
        public long message_id;
        public long now_read_message_id;
        public long passport_id;
        public int message_level;
    }
}
