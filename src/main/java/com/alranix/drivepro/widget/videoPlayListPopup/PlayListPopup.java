/*
 * Shows a video playlist in a PopupWindow, with content, layout and callbacks all handled by a
 * PopupController that shares the window. The Builder gathers settings into ShowParams, and build
 * applies them to the controller once the popup exists. Dismissing restores the activity window's
 * alpha and then lets the controller decide whether to report a cancel. Reported width and height
 * come from the measured content view, not from the sizes set on the window.
 */
package com.alranix.drivepro.widget.videoPlayListPopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PlayListPopup extends PopupWindow {
    private PopupController controller;

    /**
     * Uses the controller's title, close button and content views, which exist only after
     * buildContent; popups from build always have them.
     */
    public void setFullScreen(boolean fullScreen) {
        controller.applyFullScreenLayout(fullScreen);
    }

    /**
     * A null parent skips showing but still returns the popup, so chained calls keep working.
     */
    public PlayListPopup showAtBottomEnd(View parentView) {
        if (parentView != null) {
            this.showAtLocation(parentView, Gravity.BOTTOM | Gravity.END, 0, 0);
        }
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // setWindowAlpha casts the controller's context to Activity, so the popup must be built
        // from an Activity context.
        controller.setWindowAlpha(1f);
        controller.notifyCancel();
    }

    @Override
    public int getHeight() {
        // Stays 0 until the content view has been measured by a layout pass.
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    /**
     * Private, so popups come only from Builder.build, which guarantees that the content has been
     * built.
     */
    private PlayListPopup(Context context) {
        controller = new PopupController(context, this);
    }

    public static class Builder {
        private PopupController.ShowParams params;

        public Builder(Context context) {
            params = new PopupController.ShowParams(context);
        }

        /**
         * The popup is constructed first so that apply can inflate content into its controller and
         * attach the listener.
         */
        public PlayListPopup build() {
            PlayListPopup popup = new PlayListPopup(params.context);
            params.apply(popup.controller);
            return popup;
        }

        public Builder setListener(PopupListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setHideSwitch(boolean hide) {
            params.hideSwitch = hide;
            return this;
        }

        /**
         * Both ids must match an entry's ids for that entry to count as the one playing.
         */
        public Builder setMedia(long quqiId, long nodeId) {
            params.quqiId = quqiId;
            params.nodeId = nodeId;
            return this;
        }
    }
}
