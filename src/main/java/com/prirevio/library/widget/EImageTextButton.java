/*
 * Shows a button with an icon above a title, plus an unread dot and an unread count badge, built
 * by inflating a layout into this FrameLayout. The constructor inflates the layout before reading
 * the XML attributes, because the attribute handling writes straight into the inflated views.
 * Alpha is the shared visual state: pressing dims the view to 0.5, and setAlphaEnabled and
 * setItemEnabled also set it, while alphaEnabled false turns off both the press dimming and
 * setItemEnabled. Most setters return this so calls can be chained.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirevio.library.R;

import app.util.AppLogger;

public class EImageTextButton extends FrameLayout {

    private ImageView iconView, dotView;
    private TextView titleView, msgCountView;
    private View contentView;
    private boolean alphaEnabled = true;
    /**
     * Holds the context passed to the constructor.
     */
    private Context context;

    public EImageTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        // Must come before parseAttributes, which writes into the views created here.
        initView(context);
        parseAttributes(attrs);
    }

    public void initView(Context context) {
        contentView = View.inflate(context, R.layout.image_text_button_layout, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_text);
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        dotView = (ImageView) contentView.findViewById(R.id.iv_unread_dot);
        msgCountView = (TextView) contentView.findViewById(R.id.tv_unread_count);
        addView(contentView);
    }

    public void parseAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EImageTextButton);
        if (ta.hasValue(R.styleable.EImageTextButton_eitSrc)) {
            int rid = ta.getResourceId(R.styleable.EImageTextButton_eitSrc, -1);
            // A missing or invalid resource id reads as -1 and is skipped.
            if (rid > 0) {
                setIconResource(rid);
            }
        }
        if (ta.hasValue(R.styleable.EImageTextButton_eitText)) {
            setTitle(ta.getString(R.styleable.EImageTextButton_eitText));
        }
        if (ta.hasValue(R.styleable.EImageTextButton_eitImageSize)) {
            // The defaults 46 and 5 are raw pixels, because getDimensionPixelSize returns the
            // default unconverted. The spacing is read only when an image size is present.
            int size = ta.getDimensionPixelSize(R.styleable.EImageTextButton_eitImageSize, 46);
            int space = ta.getDimensionPixelSize(R.styleable.EImageTextButton_eitSpace, 5);
            setIconSizeAndSpace(size, space);

        }
        if (ta.hasValue(R.styleable.EImageTextButton_eitTextColor)) {
            titleView.setTextColor(ta.getColorStateList(R.styleable.EImageTextButton_eitTextColor));
        }
        if (ta.hasValue(R.styleable.EImageTextButton_eitTextSize)) {
            // The size is passed as COMPLEX_UNIT_PX because it is already in pixels; the default
            // keeps the current size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.EImageTextButton_eitTextSize, (int) titleView.getTextSize()));
        }
        ta.recycle();
    }

    public EImageTextButton setAlphaEnabled(boolean alpha) {
        this.alphaEnabled = alpha;
        // Disabling also fixes the alpha at 0.5 and stops press dimming; enabling restores an
        // alpha of 1.
        setAlpha(alpha ? 1f : 0.5f);
        return this;
    }

    public EImageTextButton setIconResource(int rid) {
        if (iconView != null && rid > 0) {
            iconView.setImageResource(rid);
        }
        return this;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (!alphaEnabled) {
            return;
        }
        // Drawn at half alpha while pressed; the pressed state is read after super has run.
        setAlpha(isPressed() ? 0.5f : 1f);
    }

    public EImageTextButton setIconSizeAndSpace(int size, int space) {
        // The cast requires the icon's parent in the inflated layout to be a RelativeLayout. A
        // size or spacing of 0 or less leaves that value as it was.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (size > 0) {
            lp.width = size;
            lp.height = size;
            AppLogger.logInfo("setImageSizeAndSpace: size: " + size);
        }
        if (space > 0) {
            lp.bottomMargin = space;
        }
        iconView.setLayoutParams(lp);
        return this;
    }

    public EImageTextButton setItemEnabled(boolean enabled) {
        // When alphaEnabled is false the call changes nothing, including the enabled state.
        if (!alphaEnabled) {
            return this;
        }
        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
        if (iconView != null) {
            iconView.setEnabled(enabled);
        }
        setEnabled(enabled);
        // Disabled items are drawn at half alpha, which matches the pressed look.
        setAlpha(enabled ? 1 : 0.5f);
        return this;
    }

    public EImageTextButton setTitleRes(int resId) {
        if (titleView != null && resId > 0) {
            titleView.setText(resId);
        }
        return this;
    }

    public ImageView getIcon() {
        return iconView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public EImageTextButton setTitle(String title) {
        // null or empty titles are ignored, so the current text stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public void setMsgCount(int count) {
        if (null == msgCountView) {
            return;
        }
        if (count > 0) {
            msgCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+", 7 shows "7". Zero or negative counts
            // hide the badge.
            msgCountView.setText(count > 99 ? "99+" : count + "");
        } else {
            msgCountView.setVisibility(View.GONE);
        }
    }

    public void setShowDot(boolean show) {
        if (dotView == null) {
            return;
        }
        if (show) {
            // Only the dot's visibility changes; the count badge is handled separately.
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }
    }
}
