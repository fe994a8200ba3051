/*
 * A LinearLayout menu entry that inflates a title-only item layout into itself when constructed
 * and hands out that layout's title TextView so callers can set or style the text.
 */
package com.alranix.drivepro.widget.popMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alranix.drivepro.R;

public class PopCenterMenuItem extends LinearLayout {

    private TextView titleView;

    public PopCenterMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopCenterMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the constructor; calling it again would add a second inflated copy and point
     * titleView at the new one.
     */
    public void initView(Context context) {
        // With a null root, the XML root's layout_ attributes are not applied here, so addView
        // gives the child this LinearLayout's default layout params.
        View view = View.inflate(context, R.layout.layout_pop_menu_item, null);
        titleView = view.findViewById(R.id.item_title);
        addView(view);
    }

    public TextView getTitle() {
        return titleView;
    }

}
