/*
 * Generic response envelope holding an error code, a message and a typed payload.
 */
package com.alranix.drivepro.http.res;

public class ESResponse<T> {
    public int err;
    public String msg;
    public T data;
}
