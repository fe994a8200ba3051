// Stand-in for zxing-lite 1.x (com.king.zxing), whose 1.x API no registry serves: the camera is a device this
// machine lacks, so no frames are scanned; codes in image files are decoded with ZXing core.
package com.king.zxing;

import com.king.zxing.camera.FrontLightMode;

/** The scanner's settings and its hand-over of results to the callback. */
public class CaptureHelper {
    private final OnCaptureCallback callback;
    private boolean playBeep;
    private boolean vibrate;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux = 45f;
    private float brightEnoughLux = 100f;
    private boolean continuousScan;
    private boolean supportLuminanceInvert;
    private boolean decoding = true;

    public CaptureHelper(OnCaptureCallback callback) {
        this.callback = callback;
    }

    public CaptureHelper playBeep(boolean playBeep) { this.playBeep = playBeep; return this; }

    public CaptureHelper vibrate(boolean vibrate) { this.vibrate = vibrate; return this; }

    public CaptureHelper frontLightMode(FrontLightMode mode) { this.frontLightMode = mode; return this; }

    public CaptureHelper tooDarkLux(float lux) { this.tooDarkLux = lux; return this; }

    public CaptureHelper brightEnoughLux(float lux) { this.brightEnoughLux = lux; return this; }

    public CaptureHelper continuousScan(boolean continuous) { this.continuousScan = continuous; return this; }

    public CaptureHelper supportLuminanceInvert(boolean support) { this.supportLuminanceInvert = support; return this; }

    /** Starts decoding again after a result. */
    public void restartPreviewAndDecode() {
        decoding = true;
    }

    /** Hands a decoded text to the callback, as the decoder does for a frame; false when not decoding. */
    public boolean onResult(String result) {
        if (!decoding) return false;
        if (!continuousScan) decoding = false;
        return callback != null && callback.onResultCallback(result);
    }
}
