/*
 * Gated wrappers around android.util.Log under one fixed tag, each prefixing the caller's tag in
 * angle brackets. Each level checks one bit of logLevel: info bit 2, debug bit 1, error bit 6.
 * With the default 112 (bits 4 to 6 set) only error prints, and logThrowable shares the debug bit.
 */
package app.videolog;

import android.util.Log;

public abstract class VideoLog {

    /**
     * Public and mutable, so callers choose the enabled levels; 114 adds bit 1 and turns debug on.
     */
    public static int logLevel = 112;

    public static final void info(String tag, String msg) {
        boolean isOn = ((logLevel >> kLogLevel_info) & 0x01) == 0x01;
        if (isOn) {
            Log.i(kTAG, String.format("<%s>%s",tag, msg));
        }
    }
    public static final void debug(String tag, String msg) {
        boolean isOn = ((logLevel >> kLogLevel_debug) & 0x01) == 0x01;
        if (isOn) {
            Log.d(kTAG, String.format("<%s>%s",tag, msg));
        }
    }

    public static void error(String tag, String msg) {
        boolean isOn = ((logLevel >> kLogLevel_error) & 0x01)== 0x01;
        if (isOn) {
            Log.e(kTAG, String.format("<%s>%s",tag, msg));
        }
    }

    public static void logThrowable(Throwable msg) {
        boolean isOn = ((logLevel >> kLogLevel_debug) & 0x01) == 0x01;
        if (isOn) {
            msg.printStackTrace();
        }
    }

    private static  int kLogLevel_info        = 2;
    private static  int kLogLevel_debug       = 1;
    private static  int kLogLevel_error       = 6;
    private static  String kTAG = "TTVideoLog";
}
