// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it loads nothing and reports no fill.
package com.anythink.nativead.api;

import android.view.View;


/** A loaded native ad; this stand-in never loads one, so none is ever handed out. */
public class NativeAd {
    public void setNativeEventListener(ATNativeEventExListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void prepare(ATNativeAdView view, Object prepareInfo) {
    }
}
