// Stand-in for zxing-lite 1.x (com.king.zxing), whose 1.x API no registry serves: the camera is a device this
// machine lacks, so no frames are scanned; codes in image files are decoded with ZXing core.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity implements OnCaptureCallback {
    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) setContentView(layoutId);
        captureHelper = new CaptureHelper(this);
    }

    /** The layout of the scan screen; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
