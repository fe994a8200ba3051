/*
 * An empty-state placeholder that inflates new_empty_view_layout into itself and shows an icon and
 * a message inside a content block. XML attributes set the icon, the message and the block's
 * vertical position. The same values can be changed later through the setters.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirevio.library.R;

public class NewEmptyView extends FrameLayout {
    private ImageView iconView;
    private TextView msgView;
    private LinearLayout contentLayout;

    public NewEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The cast requires the layout root to be a ConstraintLayout; it is inflated without a
        // parent and then added to this frame.
        ConstraintLayout view = (ConstraintLayout) inflate(context, R.layout.new_empty_view_layout, null);
        iconView = view.findViewById(R.id.iv_empty_icon);
        msgView = view.findViewById(R.id.tv_empty_msg);
        contentLayout = view.findViewById(R.id.ll_content);
        addView(view);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewEmptyView);
            // When nevIcon is absent, empty_common_icon is applied; setIcon ignores non-positive
            // ids.
            setIcon(typedArray.getResourceId(R.styleable.NewEmptyView_nevIcon, R.drawable.empty_common_icon));
            // A missing nevMsg reads as null, which setMsg(String) skips, so the layout's own text
            // remains.
            String msg = typedArray.getString(R.styleable.NewEmptyView_nevMsg);
            setMsg(msg);
            // The default 0.5 centres the content vertically; ConstraintLayout bias runs from 0
            // (top) to 1 (bottom).
            float offset = typedArray.getFloat(R.styleable.NewEmptyView_nevOffset, 0.5f);
            setOffset(offset);
            boolean isDark = typedArray.getBoolean(R.styleable.NewEmptyView_nevIsDark, false);
            setDarkModel(isDark);
            typedArray.recycle();
        }
    }

    public void setDarkModel(boolean isDark) {
    }

    /**
     * 设置图标
     */
    public void setIcon(int iconResource) {
        if (iconView != null && iconResource > 0) {
            iconView.setImageResource(iconResource);
        }
    }

    /**
     * 设置文字
     */
    public void setMsg(int msgResource) {
        // The resource id goes straight to setText with no range check.
        if (msgView != null) {
            msgView.setText(msgResource);
        }
    }

    /**
     * 设置文字
     */
    public void setMsg(String msg) {
        if (msg != null && msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * 设置位置垂直偏移
     */
    public void setOffset(float offset) {
        if (contentLayout != null) {
            // Requires contentLayout to be a direct child of a ConstraintLayout, otherwise the
            // cast fails.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.verticalBias = offset;
            contentLayout.setLayoutParams(layoutParams);
        }
    }
}
