// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it loads nothing and reports no fill.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The "no fill" answer every load of this stand-in ends with. */
    public static AdError noFill() {
        return new AdError("4001", "no fill (ad SDK stand-in)");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    /** Posts a callback on the main thread, as the SDK reports its loads. */
    public static void post(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
