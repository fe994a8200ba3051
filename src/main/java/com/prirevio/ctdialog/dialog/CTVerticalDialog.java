/*
 * Shows a dialog with an optional title, an optional message and three stacked text rows. The
 * constructor only stores the texts in fields, and onCreate inflates the layout and sizes the
 * window. onCreate then applies each stored text and hides the views whose text is null. A click
 * on any row dismisses the dialog. setTitle and setMessage later write straight into the views
 * that onCreate looked up.
 */
package com.prirevio.ctdialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;

public class CTVerticalDialog extends AlertDialog {
    private TextView titleView;
    private TextView messageView;

    /**
     * A null title, message, topText or middleText makes onCreate hide that view; bottomText is
     * handled differently.
     */
    protected CTVerticalDialog(Context context, String title, CharSequence message, String topText,
                               String middleText, String bottomText) {
        super(context);
        this.title = title;
        this.message = message;
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
    }

    private String title;
    private CharSequence message;
    private String topText;
    private String middleText;
    private String bottomText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vertical_layout);
        //设置Dialog宽度适应屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The dialog width follows the shorter screen side, so it matches in portrait and
        // landscape; for 1080x2340 the minimum is 1080 and the width becomes 864.
        int min = width > height ? height : width;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.4f;
        params.width = (int) (min * 0.8);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_msg);

        TextView topView = findViewById(R.id.tv_top);
        TextView middleView = findViewById(R.id.tv_middle);
        TextView bottomView = findViewById(R.id.tv_bottom);

        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        // Hiding the top row also hides its separator line1, so no stray divider is left above the
        // middle row.
        if (topText == null) {
            topView.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
            topView.setText(topText);
        }
        if (middleText == null) {
            middleView.setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        } else {
            middleView.setText(middleText);
        }
        // The bottom row has no separator and is never hidden; with a null bottomText it keeps the
        // text the layout gives it.
        if (bottomText != null) {
            bottomView.setText(bottomText);
        }

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * titleView and messageView are assigned in onCreate, so these overrides take effect only
     * after the dialog has been created.
     */
    @Override
    public void setMessage(CharSequence message) {
        // A null or empty message is ignored, so the earlier text stays and the message cannot be
        // cleared through this method.
        if (TextUtils.isEmpty(message)) return;
        messageView.setText(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }
}
