/*
 * Go-side counterpart of Go2AndroidReader, built from the same Reader and Closer pair but exposing
 * the MobileReader form. Its read takes a requested size and returns a MobileReadResult instead of
 * filling a caller's array.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class Go2IOSReader implements Seq.Proxy, Closer, MobileReader {
    static { Curia.touch(); }

    private final int refnum;

    Go2IOSReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Go2IOSReader(Reader reader, Closer closer) { this.refnum = __NewGo2IOSReader(reader, closer); Seq.trackGoRef(refnum, this); }

    private static native int __NewGo2IOSReader(Reader reader, Closer closer);

    @Override public native void close() throws Exception;

    /**
     * The returned values live on the Go side and are read through MobileReadResult's native
     * getters.
     */
    @Override public native MobileReadResult read(long n) throws Exception;

    /**
     * Equal to any other Go2IOSReader, and hashCode is 1 for all of them.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Go2IOSReader)) {
            return false;
        }
        Go2IOSReader that = (Go2IOSReader)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Go2IOSReader").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
