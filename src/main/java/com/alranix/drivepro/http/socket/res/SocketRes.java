/*
 * Generic socket envelope with typed data, an err code, msg text and a proc code.
 */
package com.alranix.drivepro.http.socket.res;

public class SocketRes<T> {
    public T data;
    public int err;
    public String msg;
    public int proc;
}
