/*
 * Shows an empty-state placeholder: an inflated layout holding an icon, a message, an action
 * button and an error-message block, placed inside this FrameLayout. The constructor stores
 * references to those child views, then sends each XML attribute through the matching public
 * setter, so XML and code follow the same rules. Every setter checks its view reference for null,
 * and the text setters ignore null, so a null argument leaves the previous text in place.
 * setDarkModel has an empty body.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirevio.library.R;

import util.DensityUtils;

/**
 * Description: 默认空界面<br>
 */

public class EEmptyView extends FrameLayout {
    private ImageView iconView;
    private TextView msgView;
    private TextView buttonView;
    private LinearLayout rootLayout;
    private LinearLayout errMsgLayout;
    private TextView errMsgView;

    public EEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Both constructors end in initView, with a defStyleAttr of 0 when none is given.
        this(context, attrs, 0);
    }

    public EEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The view references are taken before addView, and the setters below rely on them.
        rootLayout = (LinearLayout) View.inflate(context, R.layout.empty_content_layout, null);
        iconView = rootLayout.findViewById(R.id.iv_empty_icon);
        msgView = rootLayout.findViewById(R.id.tv_empty_msg);
        buttonView = rootLayout.findViewById(R.id.tv_empty_bt);
        errMsgLayout = rootLayout.findViewById(R.id.ll_err_msg);
        errMsgView = rootLayout.findViewById(R.id.tv_error_msg);

        addView(rootLayout);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EEmptyView);
            boolean isGravityCenter = typedArray.getBoolean(R.styleable.EEmptyView_isGravityCenter, true);

            setIsGravityCenter(isGravityCenter);
            // When centered, the top offset defaults to -150dp, which shifts the content upward;
            // when top-aligned it defaults to 0. An explicit topOffset replaces either default,
            // and the pixel value is truncated to int.
            float defaultOffset = isGravityCenter ? DensityUtils.dip2px(context, -150f) : 0f;
            int offset = (int) typedArray.getDimension(R.styleable.EEmptyView_topOffset, defaultOffset);
            setTopOffset(offset);
            // Falls back to the library's common empty icon.
            setIcon(typedArray.getResourceId(R.styleable.EEmptyView_emptyIcon, R.drawable.empty_common_icon));
            // getString returns null when the attribute is unset, and setMsg ignores null, so the
            // layout's own text stays.
            setMsg(typedArray.getString(R.styleable.EEmptyView_emptyMsg));
            setButton(typedArray.getString(R.styleable.EEmptyView_emptyButtonText));
            // Defaults: the icon and message are visible and the button is hidden.
            setIconVisible(typedArray.getBoolean(R.styleable.EEmptyView_emptyIconVisible, true));
            setMsgVisible(typedArray.getBoolean(R.styleable.EEmptyView_emptyMsgVisible, true));
            setButtonVisible(typedArray.getBoolean(R.styleable.EEmptyView_emptyButtonVisible, false));
            setDarkModel(typedArray.getBoolean(R.styleable.EEmptyView_isDark, false));
            typedArray.recycle();
        }
    }

    /**
     * 夜间模式，当前不做处理
     */
    public void setDarkModel(boolean isDarkModel) {
    }

    /**
     * 设置内容布局的位置
     * @param isGravityCenter true 垂直居中，否则居上
     */
    public void setIsGravityCenter(boolean isGravityCenter) {
        if (rootLayout == null) {
            return;
        }
        // Centered means both axes; otherwise the content is placed at the top and centered
        // horizontally.
        rootLayout.setGravity(isGravityCenter ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * 设置Icon
     * @param rid icon的resID
     */
    public void setIcon(int rid) {
        // Resource ids of 0 or less are ignored, so the current image stays.
        if (iconView != null && rid > 0) {
            iconView.setImageResource(rid);
        }
    }

    /**
     * 设置Icon的显示与隐藏
     * @param isVisible true显示
     */
    public void setIconVisible(boolean isVisible) {
        if (iconView != null) {
            iconView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置按钮显示与隐藏
     * @param isVisible true显示
     */
    public void setButtonVisible(boolean isVisible) {
        if (buttonView != null) {
            buttonView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }


    /**
     * 设置错误提示
     */
    public void setErrMsg(String msg) {
        // null leaves the current error text unchanged.
        if (errMsgView != null && msg != null) {
            errMsgView.setText(msg);
        }
    }


    public void setErrMsgVisible(boolean isVisible) {
        if (errMsgLayout != null) {
            // Hides or shows the whole error block, not only its text view.
            errMsgLayout.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置顶部偏移量
     * @param offset PX值
     */
    public void setTopOffset(int offset) {
        if (rootLayout == null) {
            return;
        }
        // Replaces all padding, so left, right and bottom become 0; a negative value moves the
        // content up.
        rootLayout.setPadding(0, offset ,0, 0);
    }

    /**
     * 设置提示内容显示与隐藏
     * @param isVisible true显示
     */
    public void setMsgVisible(boolean isVisible) {
        if (msgView != null) {
            msgView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }


    /**
     * 设置提示消息内容
     * @param msg       提示消息
     */
    public void setMsg(String msg) {
        if (msgView != null && msg != null) {
            msgView.setText(msg);
        }
    }

    /**
     * Takes a string resource id; unlike setMsg(String), there is no guard on the value.
     */
    public void setMsg(int msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    /**
     * 设置底部按钮文字
     * @param btTxt     按钮文字
     */
    public void setButton(String btTxt) {
        if (buttonView != null && btTxt != null) {
            buttonView.setText(btTxt);
        }
    }

    public void setButtonOnClick(OnClickListener l) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (buttonView != null && l != null) {
            buttonView.setOnClickListener(l);
        }
    }

    public void setBottomOffset(int i) {
        if (rootLayout != null) {
            // The cast works because rootLayout's parent is this FrameLayout. All margins are
            // replaced, keeping only the bottom one.
            LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, i);
            rootLayout.setLayoutParams(lp);
        }

    }
}
