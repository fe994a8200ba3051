// Stand-in for the Tencent LiteAV player SDK, which no registry serves: a plain player that keeps its state
// and reports the start of play to its listener, and decodes nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void onDestroy() {
        removeAllViews();
    }
}
