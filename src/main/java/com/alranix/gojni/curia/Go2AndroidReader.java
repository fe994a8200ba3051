/*
 * Java handle to a Go object that acts as both Reader and Closer, built by passing a Java Reader
 * and Closer to the native side. Calls to read and close go straight to Go through the refnum that
 * Seq tracks.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class Go2AndroidReader implements Seq.Proxy, Closer, ReadCloser, Reader {
    static { Curia.touch(); }

    private final int refnum;

    Go2AndroidReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Go2AndroidReader(Reader reader, Closer closer) { this.refnum = __NewGo2AndroidReader(reader, closer); Seq.trackGoRef(refnum, this); }

    private static native int __NewGo2AndroidReader(Reader reader, Closer closer);

    @Override public native void close() throws Exception;

    @Override public native long read(byte[] b) throws Exception;

    /**
     * Any two instances are equal and all hash to 1, since neither method looks at the refnum or
     * any other state.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Go2AndroidReader)) {
            return false;
        }
        Go2AndroidReader that = (Go2AndroidReader)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Go2AndroidReader").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
