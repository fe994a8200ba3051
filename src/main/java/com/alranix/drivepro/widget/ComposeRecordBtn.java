/*
 * Compound record button: both constructors inflate layout_compose_record_btn straight into this
 * RelativeLayout and then look up its icon, ring and dot image views.
 */
package com.alranix.drivepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alranix.drivepro.R;

public class ComposeRecordBtn extends RelativeLayout {
    private ImageView recordIcon;
    private ImageView recordRing;
    private ImageView recordDot;

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComposeRecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children here. The findViewById calls
        // below search this view's subtree, so they must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_compose_record_btn, this);

        recordIcon = findViewById(R.id.record_icon);
        recordRing = findViewById(R.id.record_ring);
        recordDot = findViewById(R.id.record_dot);
    }
}
