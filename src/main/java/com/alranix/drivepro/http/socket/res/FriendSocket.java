/*
 * Carries only the int type code of a friend socket message.
 */
package com.alranix.drivepro.http.socket.res;

public class FriendSocket {

    public int type;
}
