/*
 * A PopupWindow whose setup is delegated to a SharePopupController: Builder collects share
 * parameters, and show creates the window, lets ShareParams.configure fill it, measures the
 * content and displays it at the bottom of the parent's window. Dismissal restores the activity
 * window's full alpha, and the reported size comes from the measured content view.
 */
package com.alranix.drivepro.widget.sharepopup.lordeRex;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

public class SharePopupWindow extends PopupWindow {

    private SharePopupController controller;

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1f);
    }

    @Override
    public int getHeight() {
        // Returns contentView's measured size, which is meaningful only after Builder.show has
        // measured it.
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    /**
     * Private so instances come from Builder.show, which runs configure before the content view is
     * used.
     */
    private SharePopupWindow(FragmentActivity activity) {
        controller = new SharePopupController(activity, this);
    }

    public static class Builder {
        private final SharePopupController.ShareParams params;

        public Builder(FragmentActivity activity) {
            params = new SharePopupController.ShareParams(activity);
        }

        public Builder setThumbUrl(String thumbUrl) {
            params.thumbUrl = thumbUrl;
            return this;
        }

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setId(long id) {
            params.shareId = id;
            return this;
        }

        public Builder setShareType(int shareType) {
            params.shareType = shareType;
            return this;
        }

        public Builder setDescription(String description) {
            params.description = description;
            return this;
        }

        /**
         * alpha, touchable and resultListener have no setters here, so the ShareParams defaults of
         * 0.6, true and null apply.
         */
        public SharePopupWindow show(View parent) {
            SharePopupWindow popupWindow = new SharePopupWindow(params.activity);
            params.configure(popupWindow.controller);
            // Measuring with an UNSPECIFIED spec of 0 lets the content take its natural size
            // before the popup is shown.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popupWindow.controller.contentView.measure(spec, spec);
            // 显示PopupWindow
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return popupWindow;
        }
    }


}
