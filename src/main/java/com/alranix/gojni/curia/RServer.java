/*
 * Handle to a Go-side server object. start, stop, isRunning and listenPort control or query it,
 * makeRequestURL builds a URL from a host, port and endpoint, and makeSign builds a string from a
 * bucket, a time and an MD5 value, all in native code. Only start, stop and makeRequestURL declare
 * Exception.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class RServer implements Seq.Proxy {
    static { Curia.touch(); }

    private final int refnum;

    RServer(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public RServer() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native boolean isRunning();

    public native long listenPort();

    public native String makeRequestURL(String sHost, long serverPort, String sEndpoint) throws Exception;

    public native String makeSign(String sBucket, long time, String sMD5);

    public native void start() throws Exception;

    public native void stop() throws Exception;

    /**
     * Any two RServer handles are equal and all hash to 1, since no state is compared.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RServer)) {
            return false;
        }
        RServer that = (RServer)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RServer").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
