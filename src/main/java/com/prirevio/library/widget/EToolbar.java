/*
 * A Toolbar whose left icon, left title, centre title, right icon and right title are child views
 * declared in its layout content. onFinishInflate looks them up by id and registers the toolbar as
 * their click listener. A click is then reported as an index to a single OnToolbarClickListener.
 * The setters write to those views and do nothing for a view the layout lacks or before inflation
 * has finished. Several setters also make their view visible, so a view hidden in the layout
 * appears once content is set.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirevio.library.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.util.AppLogger;

public class EToolbar extends Toolbar implements View.OnClickListener {

    /**
     * Single receiver for all child clicks; while null, clicks are only logged.
     */
    protected OnToolbarClickListener clickListener;
    protected ImageView leftIconView;
    protected ImageView rightIconView;

    protected TextView leftTitleView;
    protected TextView rightTitleView;
    protected TextView titleView;

    public EToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * 注册点击监听事件
     */
    private void bindClickListeners() {
        // Only views present in the layout get the listener; each null check covers a layout that
        // omits that child.
        if (leftTitleView != null) {
            leftTitleView.setOnClickListener(this);
        }

        if (rightTitleView != null) {
            rightTitleView.setOnClickListener(this);
        }

        if (leftIconView != null) {
            leftIconView.setOnClickListener(this);
        }
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (rightIconView != null) {
            rightIconView.setOnClickListener(this);
        }

    }

    /**
     * Empty hook called from the constructor, which runs before onFinishInflate, so every child
     * view field is still null here.
     */
    public void initialize() {
    }

    public void setLeftTitle(int textId) {
        if (leftTitleView != null) {
            setLeftTitleVisible(VISIBLE);
            // A zero or negative resource id clears the text instead of passing an invalid id to
            // setText, but the title is still made visible.
            if (textId <= 0) {
                leftTitleView.setText("");
            } else {
                leftTitleView.setText(textId);
            }
        }
    }

    public void setLeftTitle(String titleText) {
        setLeftTitleText(titleText, true);
    }

    /**
     * 设置左边文字
     */
    public void setLeftTitleText(String titleText, boolean showLeftText) {
        if (leftTitleView != null) {
            // With showLeftText false the text is still replaced but visibility is left as it was,
            // so a hidden title stays hidden.
            if (showLeftText) {
                setLeftTitleVisible(VISIBLE);
            }
            // Null and empty are both written as an empty string.
            if (TextUtils.isEmpty(titleText)) {
                leftTitleView.setText("");
            } else {
                leftTitleView.setText(titleText);
            }
        }
    }

    public void setLeftTitleVisible(int visible) {
        if (leftTitleView != null) {
            leftTitleView.setVisibility(visible);
        }
    }

    public ImageView getLeftIcon() {
        return leftIconView;
    }

    public void setLeftIcon(int iconRes) {
        // A non-positive resource id leaves both the image and its visibility unchanged.
        if (leftIconView != null && iconRes > 0) {
            setLeftIconVisible(VISIBLE);
            leftIconView.setImageResource(iconRes);
        }
    }

    public void setLeftIconVisible(int visible) {
        if (leftIconView != null) {
            leftIconView.setVisibility(visible);
        }
    }

    public TextView getLeftTitle() {
        return leftTitleView;
    }

    public void setRightTitle(String titleText) {
        if (rightTitleView != null) {
            setRightTitleVisible(VISIBLE);
            if (TextUtils.isEmpty(titleText)) {
                rightTitleView.setText("");
            } else {
                rightTitleView.setText(titleText);
            }
        }
    }

    public void setRightTitleVisible(int visible) {
        if (rightTitleView != null) {
            rightTitleView.setVisibility(visible);
        }
    }

    public void setRightIcon(int iconRes) {
        if (rightIconView != null && iconRes > 0) {
            setRightIconVisible(VISIBLE);
            rightIconView.setImageResource(iconRes);
        }
    }

    public void setRightIconVisible(int visible) {
        if (rightIconView != null) {
            rightIconView.setVisibility(visible);
        }
    }

    public ImageView getRightIcon() {
        return rightIconView;
    }

    public void setRightTitleColor(int color) {
        if (rightTitleView != null) {
            // Takes a color resource id resolved as a ColorStateList, whereas setTitleColor below
            // takes a color value.
            rightTitleView.setTextColor(getResources().getColorStateList(color));
        }
    }

    public void setRightTitleEnable(boolean isEnable) {
        if (rightTitleView != null) {
            rightTitleView.setEnabled(isEnable);
        }
    }

    public TextView getRightTitle() {
        return rightTitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitle(String titleText) {
        if (titleView != null) {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setText("");
            } else {
                titleView.setText(titleText);
            }
        }
    }

    public void setTitleVisible(int visible) {
        if (titleView != null) {
            titleView.setVisibility(visible);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            // color is an ARGB value here, not a resource id.
            titleView.setTextColor(color);
        }
    }

    /**
     * 设置点击监听
     */
    public void setToolbarClickListener(OnToolbarClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Mapping: 0 left icon, 1 left title, 2 centre title, 3 right icon, 4 right title; any
        // other id leaves -1, which is delivered to the listener too.
        int index = -1;
        int vId = v.getId();
        if (vId == R.id.iv_left_icon) {
            index = 0;
        } else if (vId == R.id.tv_left_title) {
            index = 1;
        } else if (vId == R.id.tv_title) {
            index = 2;
        } else if (vId == R.id.iv_right_icon) {
            index = 3;
        } else if (vId == R.id.tv_right_title) {
            index = 4;
        }

        if (clickListener != null) {
            clickListener.onToolbarClick(index);
        }
        AppLogger.logInfo("QLog", index + " click");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once inflation finishes, so the lookups and click binding
        // happen here rather than in the constructor.
        titleView = findViewById(R.id.tv_title);
        leftTitleView = findViewById(R.id.tv_left_title);
        rightTitleView = findViewById(R.id.tv_right_title);
        leftIconView = findViewById(R.id.iv_left_icon);
        rightIconView = findViewById(R.id.iv_right_icon);
        bindClickListeners();
    }

    /**
     * Source-retained, so it only lets lint check the values passed to onToolbarClick; nothing
     * enforces it at runtime.
     */
    @IntDef(value = {0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolbarClick {
    }


    public interface OnToolbarClickListener {
        void onToolbarClick(@ToolbarClick int index);
    }

}
