// Stand-in for zxing-lite 1.x (com.king.zxing), whose 1.x API no registry serves: the camera is a device this
// machine lacks, so no frames are scanned; codes in image files are decoded with ZXing core.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
