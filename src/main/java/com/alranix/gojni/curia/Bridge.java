/*
 * Java handle to a Go object, tracked through Seq by its refnum; the static block runs
 * Curia.touch() when the class is first used. The native de4F and get4R act on that object, and
 * get4R hands back an ObjectRequest handle.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class Bridge implements Seq.Proxy {
    static { Curia.touch(); }

    private final int refnum;

    Bridge(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Bridge() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native void de4F(String sfmt, String ssig, String sret, long tags) throws Exception;

    public native ObjectRequest get4R(String sfpath, String sContentType, long type, String sFileName) throws Exception;

    /**
     * Compares no state, so any two Bridge instances are equal; hashCode agrees by hashing an
     * empty array, which gives 1 for every instance.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Bridge)) {
            return false;
        }
        Bridge that = (Bridge)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Bridge").append("{");
        b.append("}");
        return b.toString();
    }

    /**
     * Raises the Go-side reference count for this handle, then returns the refnum.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
