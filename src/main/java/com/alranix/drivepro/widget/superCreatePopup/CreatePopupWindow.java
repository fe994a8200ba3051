/*
 * Adds a PopupWindow that owns a CreateController through a private constructor.
 * CreatePopupWindowBuilder collects the context, listener and model, applies them through the
 * controller and shows the popup at the bottom of the parent.
 */
package com.alranix.drivepro.widget.superCreatePopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import directory.DirectoryInfo;

public class CreatePopupWindow extends PopupWindow {

    private CreateController controller;

    /**
     * Cancel and item handling both end here, so the 0.6 dim set by setWindowAlpha is returned to
     * full opacity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1.0f);
    }

    @Override
    public int getWidth() {
        // Reports the content view's last measured size, not the MATCH_PARENT/WRAP_CONTENT values
        // set by applyPopupSize.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    private CreatePopupWindow(Context context) {
        controller = new CreateController(context, this);
    }

    public static class CreatePopupWindowBuilder {

        private CreateController.CreateControllerBuilder params;

        public CreatePopupWindowBuilder(Context context) {
            params = new CreateController.CreateControllerBuilder(context);
        }

        /**
         * With a null parent the popup is configured and the security request is sent, but nothing
         * is shown.
         */
        public CreatePopupWindow show(View parent) {
            final CreatePopupWindow dialog = new CreatePopupWindow(params.context);
            params.applyTo(dialog.controller);
            if (parent != null)
                dialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return dialog;
        }

        public CreatePopupWindowBuilder setListener(ItemSelectListener listener) {
            params.listener = listener;
            return this;
        }

        public CreatePopupWindowBuilder setModel(DirectoryInfo model) {
            params.model = model;
            return this;
        }
    }

}
