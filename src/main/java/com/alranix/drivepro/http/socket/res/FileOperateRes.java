/*
 * Generic envelope pairing a typed data payload with an err code and msg text.
 */
package com.alranix.drivepro.http.socket.res;

public class FileOperateRes<T> {
    public T data;
    public int err;
    public String msg;
}
