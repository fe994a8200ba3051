package com.prirevio.ctdialog.loading;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;

import util.DensityUtils;

/**
 * Shows a transparent 100dp square loading dialog with an optional message line. The message text
 * and its visibility are kept in fields, so values set before onCreate are applied there, and
 * later calls update the view directly.
 */
public class CTIOSLoading extends AlertDialog {
    private String message;
    private TextView messageView;
    private boolean shown;
    private Context context;

    protected CTIOSLoading(Context context) {
        super(context);
    }

    /**
     * The flag is stored so that onCreate can reapply it; it defaults to false, so the message
     * stays hidden until setShown(true) is called.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
        if (messageView != null) {
            messageView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios_loading_layout);

        context = getContext();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = DensityUtils.dpToPx(context, 100.0F);
        lp.height = DensityUtils.dpToPx(context, 100.0F);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setAttributes(lp);
        messageView = findViewById(R.id.tv_msg);
        setMessageText(message);
        setShown(shown);
    }

    public void setMessageText(String msg) {
        message = msg;
        // An empty message is stored but does not overwrite the view, so the previous text
        // remains.
        if (messageView != null && !TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
    }
}
