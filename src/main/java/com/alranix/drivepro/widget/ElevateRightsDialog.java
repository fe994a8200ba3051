/*
 * Dialog offering an action that opens a VIP or market page. onCreate inflates
 * dialog_evelate_rights and sizes the window to 80% of the shorter screen side, with a 0.4 dim
 * over a transparent background. It wires three exits. The action button dismisses and launches
 * the page through WebPageLauncher. The close icon and the back key both dismiss and report
 * cancellation to cancelCallback, with a flag telling which one fired.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;

import app.env.WebPageLauncher;

import listener.CancelCallback;

public class ElevateRightsDialog extends AlertDialog {
    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView actionButton;
    private ImageView closeButton;
    /**
     * Receives onCancel(false) from the close icon and onCancel(true) from the back key. The
     * action button never calls it.
     */
    private CancelCallback cancelCallback;


    protected ElevateRightsDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alranix.drivepro.R.layout.dialog_evelate_rights);
        if (getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Using the shorter side gives the same width in both orientations. For example, a
            // 1080 by 2340 display yields 864 px either way.
            int min = Math.min(metrics.widthPixels, metrics.heightPixels);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.4f;
            params.width = (int) (min * 0.8);
            getWindow().setAttributes(params);
            // Replaces the default dialog background with a transparent color, leaving only the
            // inflated layout visible.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        titleView = findViewById(com.alranix.drivepro.R.id.tv_title);
        subtitleView = findViewById(com.alranix.drivepro.R.id.tv_subtitle);
        contentView = findViewById(R.id.tv_content);
        actionButton = findViewById(com.alranix.drivepro.R.id.tv_action);
        closeButton = findViewById(com.alranix.drivepro.R.id.iv_close);

        // Lets long text scroll inside the content view instead of stretching the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses and then opens the page with the dialog's context. No cancel callback
                // is sent on this path.
                dismiss();
                WebPageLauncher.openVipOrMarketPage(getContext());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (cancelCallback != null) {
                    cancelCallback.onCancel(false);
                }
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back stops the dialog's default cancel. Other keys return
                // false and keep their usual handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();

                    if (cancelCallback != null) {
                        cancelCallback.onCancel(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
