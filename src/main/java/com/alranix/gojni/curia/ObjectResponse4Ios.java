/*
 * Response record from ObjectRequest.exec4Ios, with the same four fields as ObjectResponse4Andr
 * but a Go2IOSReader body whose read returns a MobileReadResult. Every field lives on the Go side
 * and is reached through native getters and setters, which equals, hashCode and toString all call.
 */
package com.alranix.gojni.curia;

import go.Seq;

import java.util.Arrays;

public final class ObjectResponse4Ios implements Seq.Proxy {
    static { Curia.touch(); }

    private final int refnum;

    ObjectResponse4Ios(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public ObjectResponse4Ios() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native long getStatusCode();
    public final native void setStatusCode(long v);

    public final native String getErrMsg();
    public final native void setErrMsg(String v);

    public final native long getContentLength();
    public final native void setContentLength(long v);

    public final native Go2IOSReader getBody();
    public final native void setBody(Go2IOSReader v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ObjectResponse4Ios)) {
            return false;
        }
        ObjectResponse4Ios that = (ObjectResponse4Ios)o;
        if (this.getStatusCode() != that.getStatusCode()) {
            return false;
        }
        // A null message equals only another null message.
        String thisErrMsg = this.getErrMsg();
        String thatErrMsg = that.getErrMsg();
        if (thisErrMsg == null) {
            if (thatErrMsg != null)
                return false;
        } else if (!thisErrMsg.equals(thatErrMsg)) {
            return false;
        }
        if (this.getContentLength() != that.getContentLength()) {
            return false;
        }
        // Go2IOSReader.equals accepts any other Go2IOSReader, so this check reduces to whether
        // both bodies are null or both are non-null.
        Go2IOSReader thisBody = this.getBody();
        Go2IOSReader thatBody = that.getBody();
        if (thisBody == null) {
            if (thatBody != null)
                return false;
        } else if (!thisBody.equals(thatBody)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Status and length are boxed as Longs; a null message or body hashes as 0, and a non-null
        // body as 1.
        return Arrays.hashCode(new Object[] {getStatusCode(), getErrMsg(), getContentLength(), getBody()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ObjectResponse4Ios").append("{");
        b.append("StatusCode:").append(getStatusCode()).append(",");
        b.append("ErrMsg:").append(getErrMsg()).append(",");
        b.append("ContentLength:").append(getContentLength()).append(",");
        // Output looks like
        // ObjectResponse4Ios{StatusCode:404,ErrMsg:null,ContentLength:0,Body:Go2IOSReader{},},
        // with a comma left before the brace.
        b.append("Body:").append(getBody()).append(",");
        b.append("}");
        return b.toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
}
