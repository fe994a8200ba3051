/*
 * A PopupWindow whose behaviour lives in a SharePopupController created with it. Builder.show
 * builds the window, applies the stored settings to its controller, measures the content at its
 * natural size and shows it at the bottom of the given view's window; dismiss undoes the dimming.
 */
package com.alranix.drivepro.widget.sharepopup.teamShare;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import share.FileMenuParams;

public class SharePopupWindow extends PopupWindow {
    private SharePopupController controller;

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full window alpha after closing, reversing the 0.6 default set by the builder.
        controller.setWindowAlpha(1f);
    }

    @Override
    public int getHeight() {
        // Reports the size measured in Builder.show rather than a layout size; before that measure
        // has run, these return 0.
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    private SharePopupWindow(FragmentActivity activity) {
        controller = new SharePopupController(activity, this);
    }

    public static class Builder {
        private SharePopupController.Builder builderParams;

        public Builder(FragmentActivity activity) {
            builderParams = new SharePopupController.Builder(activity);
        }

        public Builder setShareInfo(FileMenuParams info) {
            builderParams.shareInfo = info;
            return this;
        }

        public SharePopupWindow show(View view) {
            SharePopupWindow popupWindow = new SharePopupWindow(builderParams.activity);
            builderParams.apply(popupWindow.controller);
            // An UNSPECIFIED spec of size 0 lets the content take its natural size, which getWidth
            // and getHeight then report.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popupWindow.controller.contentView.measure(spec, spec);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            return popupWindow;
        }
    }

}
