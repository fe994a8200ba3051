/*
 * A LinearLayout menu entry for the icon variant of the popup menu: it inflates the icon item
 * layout into itself when constructed. getTitle returns the title TextView found in that layout,
 * and getIcon returns whatever the iconView field holds.
 */
package com.alranix.drivepro.widget.popMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alranix.drivepro.R;

public class PopMenuItem extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;

    public PopMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the constructor and adds the inflated icon-item layout as this view's only child;
     * only the title view is looked up from it.
     */
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_pop_menu_icon_item, null);
        titleView = view.findViewById(R.id.item_title);
        addView(view);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public TextView getTitle() {
        return titleView;
    }

}
