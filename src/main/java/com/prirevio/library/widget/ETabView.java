/*
 * A tab item view that inflates tab_item_layout into itself and exposes the title, icon, unread
 * dot and unread count views from that layout. The constructor looks up the views first and then
 * applies XML attributes to them. Touch handling takes two steps: setGestureDetector hands in a
 * detector, then bindTouchListener routes the inflated root's touches to it, and
 * unbindTouchListener detaches it again. Many setters return this so calls can be chained, and
 * startSelectAnimation and reset drive the icon's scale.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirevio.library.R;

import app.util.AppLogger;
import app.util.ViewUtils;

public class ETabView extends FrameLayout {

    private TextView titleView;

    private ImageView iconView;
    private ImageView unreadDot;


    private TextView unreadCountView;
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * Root of the inflated layout; it is both the single child added to this frame and the view
     * that receives the touch listener.
     */
    private View rootView;

    public ETabView(Context context) {
        this(context, null);
    }

    public ETabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ETabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView must run before applyAttributes because the attribute setters write into the
        // views it looks up.
        initView(context);
        applyAttributes(attrs);
    }

    /**
     * 处理手势事件
     */
    private boolean handleTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Returning true consumes every touch on the root view, so the root's own onTouchEvent
        // does not run and the detector alone interprets gestures.
        return true;
    }

    /**
     * 绑定事件
     */
    public void bindTouchListener() {
        // Does nothing unless setGestureDetector was called first, and a detector set later does
        // not bind itself, so call order matters.
        if (rootView != null && gestureDetector != null) {
            rootView.setOnTouchListener(this::handleTouch);
        }
    }

    /**
     * 初始化
     */
    public void initView(Context context) {
        // Inflated without a parent; addView below then attaches it with this frame's default
        // layout params.
        rootView = inflate(context, R.layout.tab_item_layout, null);

        titleView = rootView.findViewById(R.id.tv_text);
        iconView = rootView.findViewById(R.id.iv_icon);

        unreadDot = rootView.findViewById(R.id.iv_unread_dot);
        unreadCountView = rootView.findViewById(R.id.tv_unread_count);

        addView(rootView);
    }

    /**
     * 解析属性
     */
    public void applyAttributes(AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the views keep the values from
        // the layout.
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ETabView);
        int srcRef = R.styleable.ETabView_etSrc;
        if (ta.hasValue(srcRef)) {
            int res = ta.getResourceId(srcRef, -1);
            // Only a positive resource id is applied; an unset reference reads as -1 and is
            // skipped.
            if (res > 0) {
                setIconResource(res);
            }
        }
        int textRes = R.styleable.ETabView_etText;
        if (ta.hasValue(textRes)) {
            setTextIfNotEmpty(ta.getString(textRes));
        }
        int sizeRes = R.styleable.ETabView_etImageSize;
        if (ta.hasValue(sizeRes)) {
            // etImageSize is read only when present, so its default never applies; etSpace falls
            // back to 5 px when unset and becomes the icon's bottom margin.
            int w = ta.getDimensionPixelSize(sizeRes, 46);
            int space = ta.getDimensionPixelSize(R.styleable.ETabView_etSpace, 5);
            setIconSizeAndSpace(w, space);
        }
        int colorRes = R.styleable.ETabView_etTextColor;
        if (ta.hasValue(colorRes)) {
            titleView.setTextColor(ta.getColorStateList(colorRes));
        }
        int textSizeRes = R.styleable.ETabView_etTextSize;
        if (ta.hasValue(textSizeRes)) {
            // The size is read in pixels and set with COMPLEX_UNIT_PX so density scaling is not
            // applied twice; the current size is the fallback.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(textSizeRes, (int) titleView.getTextSize()));
        }
        ta.recycle();
    }

    /**
     * 移除绑定事件
     */
    public void unbindTouchListener() {
        if (rootView == null) {
            return;
        }
        rootView.setOnTouchListener(null);
    }

    public ETabView setIconResource(int res) {
        if (iconView != null && res > 0) {
            iconView.setImageResource(res);
        }
        return this;
    }

    /**
     * 选中动画：图标放大后回弹
     */
    public void startSelectAnimation() {
        if (iconView == null) {
            return;
        }
        // Cancelling first stops any running scale animation so the new one always starts from
        // 0.8; over 200 ms the icon grows from 80% to full size.
        iconView.animate().cancel();
        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        iconView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * 停止选中动画，图标恢复原大小
     */
    public void reset() {
        if (iconView == null) {
            return;
        }
        // Cancels any running scale animation and sets the icon straight to scale 1.
        iconView.animate().cancel();
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
    }

    public ImageView getIcon() {
        return iconView;
    }

    public TextView getText() {
        return titleView;
    }

    public ETabView setIconSizeAndSpace(int size, int space) {
        // The cast assumes the icon's parent in tab_item_layout is a RelativeLayout, otherwise it
        // throws ClassCastException. Zero or negative values are ignored, e.g. (0, 8) changes only
        // the bottom margin to 8 px.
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

    public ETabView setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public ETabView setEnabledState(boolean enable) {
        ViewUtils.setEnabled(this, enable);
        return this;
    }

    public ETabView setTextColorRes(int color) {
        // color is a color resource id, not a color value; non-positive ids are ignored.
        if (titleView != null && color > 0) {
            titleView.setTextColor(getResources().getColorStateList(color));
        }
        return this;
    }

    public ETabView setTextSizeValue(float size) {
        if (titleView != null) {
            // The one-argument setTextSize treats size as scaled pixels (sp), unlike the pixel
            // sizes used in applyAttributes.
            titleView.setTextSize(size);
        }
        return this;
    }

    public ETabView setTextRes(int r) {
        if (titleView != null && r > 0) {
            titleView.setText(r);
        }
        return this;
    }

    public ETabView setTextIfNotEmpty(String t) {
        // Null or empty text leaves the current title untouched, so an empty etText attribute
        // keeps the layout's text.
        if (!TextUtils.isEmpty(t)) {
            titleView.setText(t);
        }
        return this;
    }

    /**
     * 消息数量
     */
    public void setMsgCount(int msgCount) {
        if (unreadCountView == null) {
            return;
        }
        // Counts above 99 show as "99+", e.g. 150 gives "99+" and 7 gives "7"; zero or negative
        // hides the count view.
        if (msgCount > 0) {
            unreadCountView.setVisibility(VISIBLE);
            unreadCountView.setText(msgCount > 99 ? "99+" : "" + msgCount);
        } else {
            unreadCountView.setVisibility(GONE);
        }
    }

    /**
     * 消息红点
     */
    public void setShowDot(boolean isShowDot) {
        if (unreadDot == null) {
            return;
        }
        if (isShowDot) {
            unreadDot.setVisibility(VISIBLE);
        } else {
            unreadDot.setVisibility(GONE);
        }
    }

    /**
     * Unlike setTextIfNotEmpty, this writes null or empty text as given.
     */
    public void setText(String tabText) {
        if (titleView != null) {
            titleView.setText(tabText);
        }
    }
}
