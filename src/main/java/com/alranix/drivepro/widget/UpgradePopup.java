/*
 * Shows an upgrade prompt dialog sized from the screen and reports the user's choice through an
 * optional CancelCallback. The download view reports onConfirm and the close view reports
 * onCancel(false), and each then dismisses the dialog.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;

import listener.CancelCallback;

public class UpgradePopup extends AlertDialog {
    /**
     * This field stays null unless setCallback is called, and both click handlers check it, so the
     * dialog still closes without a callback.
     */
    private CancelCallback callback;

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    protected UpgradePopup(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_popup_layout);
        if (getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // The width comes from the shorter screen side, so the dialog keeps the same size in
            // portrait and landscape; a 1080 x 2340 display gives 1080 * 0.8 = 864 pixels.
            int equivalentWidth = Math.min(dm.widthPixels, dm.heightPixels);
            // 获取对话框当前的参数值
            android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
            p.dimAmount = 0.4f;
            p.width = (int) (equivalentWidth * 0.8);
            getWindow().setAttributes(p);
            // With a transparent window background, only the layout's own drawing is visible.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        findViewById(R.id.tvDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel(false);
                }
                dismiss();
            }
        });
    }
}
