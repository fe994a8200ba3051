/*
 * Wraps a MobileReader, whose read returns a MobileReadResult, into the plain Reader form, where
 * read takes a byte array and returns a long. The conversion happens in native code behind the
 * refnum.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class Mobile2GoReader implements Seq.Proxy, Reader {
    static { Curia.touch(); }

    private final int refnum;

    Mobile2GoReader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Mobile2GoReader(MobileReader r) { this.refnum = __NewMobile2GoReader(r); Seq.trackGoRef(refnum, this); }

    private static native int __NewMobile2GoReader(MobileReader r);

    @Override public native long read(byte[] b) throws Exception;

    /**
     * Compares no state: any two instances are equal and each hashes to 1, so these methods cannot
     * tell apart wrappers of different readers.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Mobile2GoReader)) {
            return false;
        }
        Mobile2GoReader that = (Mobile2GoReader)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile2GoReader").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
