package com.prirevio.ctdialog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prirevio.ctdialog.R;
import com.prirevio.library.widget.CornerTextView;

/**
 * Input dialog whose public fields are read once in onCreate, so set them before the dialog is
 * first shown.
 */
public class CTInputDialog extends AlertDialog {

    public String title;
    public String confirmText;
    public String cancelText;
    public boolean showCancel;

    private TextView titleView;
    private EditText inputView;
    private TextView cancelView;
    private CornerTextView confirmView;

    protected CTInputDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_layout);
        if (getWindow() != null) {
            //设置Dialog宽度适应屏幕
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width;
            // Use the shorter screen side so the width is the same in portrait and landscape, e.g.
            // 1080x1920 gives 1080 * 0.8 = 864 px.
            if (dm.widthPixels < dm.heightPixels) {
                width = dm.widthPixels;
            } else {
                width = dm.heightPixels;
            }
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            wl.dimAmount = 0.4f;
            wl.width = (int) (width * 0.8);
            getWindow().setAttributes(wl);
            // A transparent window background lets the layout's own shape be the visible card.
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        titleView = findViewById(R.id.tv_title);
        inputView = findViewById(R.id.tv_msg);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // With cancel hidden, confirm stands alone and its corners are set from the ct_10dp size.
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            int paddingV = getContext().getResources().getDimensionPixelSize(R.dimen.ct_10dp);
            confirmView.setCornerRadii(0, paddingV, 0, paddingV);
        } else if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. This runs only after an edit, so confirm
                // keeps its initial state until the user types.
                setConfirmEnabled(getInputText().trim().length() > 0);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Clearing this flag lets the keyboard attach to the EditText; STATE_VISIBLE then opens it
        // when the dialog appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许输入法弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 设置按钮是否可以点击
     *
     * @param enabled
     */
    public void setConfirmEnabled(boolean enabled) {
        // Before onCreate confirmView is null and this does nothing; a disabled confirm is drawn
        // at half opacity.
        if (confirmView != null) {
            confirmView.setEnabled(enabled);
            confirmView.setAlpha(enabled ? 1F : 0.5f);
        }
    }


}
