package com.prirevio.ctdialog.menuPopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirevio.ctdialog.R;

import menu.MenuItemData;

/**
 * Builds one popup-menu row by inflating ct_popup_menu_item into this LinearLayout and keeping its
 * title, icon and divider views. The setters return this so they can be chained, and bindItem
 * copies a MenuItemData through them. Opacity reflects state: 1 when enabled, 0.5 when disabled
 * and 0.7 while pressed.
 */
public class PopMenuItem extends LinearLayout {

    private Context context;
    private View contentView;
    private TextView titleView;
    private ImageView iconView;
    private View dividerView;
    private RelativeLayout.LayoutParams iconParams;

    public PopMenuItem(Context context) {
        this(context, null);
    }

    public PopMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        // The row is inflated without a parent and then added, so it becomes the only child of
        // this LinearLayout.
        contentView = View.inflate(context, R.layout.ct_popup_menu_item, null);
        titleView = contentView.findViewById(R.id.tv_text);
        iconView = contentView.findViewById(R.id.iv_icon);
        dividerView = contentView.findViewById(R.id.line_view);
        addView(contentView);

    }

    public PopMenuItem bindItem(MenuItemData item) {
        // A null item leaves the row unchanged.
        if (item == null) return this;
        setTitleText(item.getTitle());
        setIconRes(item.getIconRes());
        setItemEnabled(item.isEnabled());
        return this;
    }

    public PopMenuItem setItemEnabled(boolean enabled) {
        // The alpha here matches the values dispatchSetPressed uses, so press and release keep a
        // disabled row at 0.5.
        setAlpha(enabled ? 1F : 0.5f);
        setEnabled(enabled);
        return this;
    }

    public PopMenuItem setIconRes(int res) {
        // A resource id of zero or less is ignored, and the icon keeps the visibility the layout
        // gives it.
        if (iconView != null && res > 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(res);
            if (iconParams == null) {
                // The title's layout params are cast to RelativeLayout.LayoutParams and cached, so
                // later calls change the same params object.
                iconParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            }
            // Once an icon is shown, the title is no longer centred horizontally.
            iconParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return this;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Dims the row to 0.7 while it is pressed and restores full opacity on release; disabled rows stay at half opacity.
        setAlpha(!isEnabled() ? 0.5f : (isPressed() ? 0.7f : 1f));
    }

    public PopMenuItem setDividerVisible(boolean visible) {
        if (dividerView != null) {
            // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the
            // same whether or not the divider is shown.
            dividerView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        return this;
    }

    public PopMenuItem setTitleText(String title) {
        // A null title is ignored, while an empty string still clears the text.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        return this;
    }

    public boolean getEnable() {
        return isEnabled();
    }

    public TextView getTitle() {
        return titleView;
    }

}
