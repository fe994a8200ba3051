/*
 * Minimal dialog that shows the dialog_range_popup layout on a transparent window background and
 * closes when its close icon is tapped.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.pingplusplus.android.R;

public class ExplainPopup extends AlertDialog {

    protected ExplainPopup(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alranix.drivepro.R.layout.dialog_range_popup);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        // The close icon only dismisses; no result or callback is reported to the caller.
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
