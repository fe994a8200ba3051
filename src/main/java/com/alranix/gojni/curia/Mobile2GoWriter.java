/*
 * Wraps a Java Writer in a Go-side object and exposes it again as a Writer, so a write on this
 * handle runs in native code behind the refnum.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class Mobile2GoWriter implements Seq.Proxy, Writer {
    static { Curia.touch(); }

    private final int refnum;

    Mobile2GoWriter(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    /**
     * Passes the given Writer to native code, then registers the returned refnum with Seq before
     * the object is used.
     */
    public Mobile2GoWriter(Writer w) { this.refnum = __NewMobile2GoWriter(w); Seq.trackGoRef(refnum, this); }

    private static native int __NewMobile2GoWriter(Writer w);

    @Override public native long write(byte[] buffer) throws Exception;

    /**
     * Equal to every other Mobile2GoWriter, and hashCode is always 1.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Mobile2GoWriter)) {
            return false;
        }
        Mobile2GoWriter that = (Mobile2GoWriter)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile2GoWriter").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
