/*
 * Handle to a Go-side request, either returned by Bridge.get4R or created empty here. exec4Andr
 * and exec4Ios run it and return the Android or iOS form of the response, while cancel and
 * responseDSRange act on the same Go object, each through a native call.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class ObjectRequest implements Seq.Proxy {
    static { Curia.touch(); }

    private final int refnum;

    ObjectRequest(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ObjectRequest() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public native void cancel() throws Exception;

    public native ObjectResponse4Andr exec4Andr() throws Exception;

    public native ObjectResponse4Ios exec4Ios() throws Exception;

    public native String responseDSRange();

    /**
     * No state is compared, so all ObjectRequest instances are equal and hash to 1.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ObjectRequest)) {
            return false;
        }
        ObjectRequest that = (ObjectRequest)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ObjectRequest").append("{");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
