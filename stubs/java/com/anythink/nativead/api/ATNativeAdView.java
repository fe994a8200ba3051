// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it loads nothing and reports no fill.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
