/*
 * Result record of MobileReader.read, holding a count N, an end-of-stream flag IsEOF and a Data
 * byte array, all stored on the Go side. Every getter and setter is a native call through the
 * refnum. Unlike the other handles here, equals, hashCode and toString read all three fields.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class MobileReadResult implements Seq.Proxy {
    static { Curia.touch(); }

    private final int refnum;

    MobileReadResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public MobileReadResult(long N, boolean IsEOF, byte[] Data) { this.refnum = __NewMobileReadResult(N, IsEOF, Data); Seq.trackGoRef(refnum, this); }

    private static native int __NewMobileReadResult(long N, boolean IsEOF, byte[] Data);

    public final native long getN();
    public final native void setN(long v);

    public final native boolean getIsEOF();
    public final native void setIsEOF(boolean v);

    public final native byte[] getData();
    public final native void setData(byte[] v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileReadResult)) {
            return false;
        }
        MobileReadResult that = (MobileReadResult)o;
        if (this.getN() != that.getN()) {
            return false;
        }
        if (this.getIsEOF() != that.getIsEOF()) {
            return false;
        }
        // Compares the arrays by content; a null Data equals only another null Data.
        byte[] thisData = this.getData();
        byte[] thatData = that.getData();
        if (thisData == null) {
            if (thatData != null)
                return false;
        } else if (!Arrays.equals(thisData, thatData)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // deepHashCode hashes the byte array by content, so the result stays consistent with
        // equals.
        return Arrays.deepHashCode(new Object[] {getN(), getIsEOF(), getData()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MobileReadResult").append("{");
        b.append("N:").append(getN()).append(",");
        b.append("IsEOF:").append(getIsEOF()).append(",");
        // Appends the array's identity string ([B@ followed by a hex hash), not its bytes, and
        // leaves a comma before the brace, e.g. MobileReadResult{N:3,IsEOF:false,Data:[B@...,}.
        b.append("Data:").append(getData()).append(",");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
