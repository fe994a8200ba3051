/*
 * Hosts a bottom batch-operation bar inflated from a layout: a row of left, center and right
 * labels above a strip of equally weighted tabs built from ETabData. Clicks on the labels and the
 * tabs go to a single BatchOperationListener, and each tab reports its array index. The view
 * starts hidden. setBarShown toggles its visibility, switches the status bar style through
 * StatusBarUtils when hosted in an Activity, and moves an optional target view's bottom padding by
 * the bar height. The right label doubles as the select-all toggle, and its text is the state that
 * isSelectAll reads back.
 */
package com.prirevio.library.widget.batchOperationView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prirevio.library.R;
import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.ETabView;

import listener.BatchOperationListener;

import app.util.StatusBarUtils;

/**
 * @title BatchOperationView
 */
public class BatchOperationView extends FrameLayout {

    /**
     * Kept for string lookups, for building tabs and for the Activity check in setBarShown.
     */
    private Context context;

    private TextView leftTextView;

    private TextView centerTextView;

    private TextView rightTextView;

    /**
     * View whose bottom padding makes room for the bar; set it before the bar is first shown so
     * that every later hide subtracts only what a show added.
     */
    private View targetView;

    /**
     * Pixel height taken from the bottom_bar_height dimension, added to or removed from the target
     * view's bottom padding.
     */
    private int bottomBarHeight;

    /**
     * Both values come from XML attributes and are -1 when the attribute is missing; they stay 0
     * when no AttributeSet is given at all. Every tab built in setBottomTabs receives them.
     */
    private int tabSpace;
    private int tabImageSize;
    /**
     * Null until setBottomTabs runs; entry i is the tab reported to the listener as index i.
     */
    private ETabView[] tabs;
    private LinearLayout bottomBar;

    private BatchOperationListener listener;

    public BatchOperationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatchOperationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent and then attached to this FrameLayout by the addView call
        // below.
        RelativeLayout contentView = (RelativeLayout) View.inflate(context, R.layout.batch_operation_layout, null);

        bottomBar = contentView.findViewById(R.id.ll_bottom_bar);
        leftTextView = contentView.findViewById(R.id.tv_batch_left);
        centerTextView = contentView.findViewById(R.id.tv_batch_center);
        rightTextView = contentView.findViewById(R.id.tv_batch_right);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatchOperationView);
            tabImageSize = typedArray.getDimensionPixelSize(R.styleable.BatchOperationView_tabImageSize, -1);
            tabSpace = typedArray.getDimensionPixelSize(R.styleable.BatchOperationView_tabSpace, -1);
            typedArray.recycle();
        }
        bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);

        addView(contentView);

        leftTextView.setOnClickListener(this::onLeftClick);
        centerTextView.setOnClickListener(this::onCenterClick);
        rightTextView.setOnClickListener(this::onRightClick);

        // The bar stays hidden until setBarShown(true) is called.
        setVisibility(GONE);
    }

    private void onLeftClick(View view) {
        if (listener != null) listener.onLeft();
    }

    private void onCenterClick(View view) {
        if (listener != null) listener.onCenter();
    }

    private void onRightClick(View view) {
        if (listener != null) listener.onRight();
    }

    /**
     * True only when the right label exactly matches the select_all string. After
     * setSelectAllState(true) the label reads select_none, so this returns false.
     */
    public boolean isSelectAll() {
        String allLabel = context.getString(R.string.select_all);
        return allLabel.contentEquals(rightTextView.getText());
    }

    public boolean isBarShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 设置TAB是否可用
     *
     * @param position 索引
     * @param enable   是否可用
     */
    public void setTabEnabled(int position, boolean enable) {
        // Positions at or past the array length are ignored, as is any call made before tabs
        // exist.
        if (tabs != null && tabs.length > position) {
            tabs[position].setEnabledState(enable);
        }
    }

    /**
     * 设置全部TAB是否可用
     *
     * @param enable 是否可用
     */
    public void setTabsEnabled(boolean enable) {
        if (tabs == null) return;
        for (ETabView tab : tabs) {
            tab.setEnabledState(enable);
        }
    }

    /**
     * 设置全选按钮是否可用
     *
     * @param enable 是否可用
     */
    public void setCheckAllEnabled(boolean enable) {
        rightTextView.setEnabled(enable);
    }

    /**
     * 设置全选状态
     *
     * @param selectAll 是否全选
     */
    public void setSelectAllState(boolean selectAll) {
        // The label names the action the next tap would take, so the fully selected state shows
        // select_none.
        setRightText(selectAll ? R.string.select_none : R.string.select_all);
    }

    public void setBarShown(boolean shown) {
        // Returning early when the state is unchanged keeps the padding from shifting twice. Two
        // calls to setBarShown(true) add bottomBarHeight only once.
        if (shown == (getVisibility() == VISIBLE)) return;
        if (shown) {
            setVisibility(VISIBLE);
            if (context instanceof Activity) {
                StatusBarUtils.applyNightStatusBar(((Activity) context), true);
            }
        } else {
            setVisibility(GONE);
            if (context instanceof Activity) {
                StatusBarUtils.applyNightStatusBar(((Activity) context), false);
            }
        }
        // Example: with a bottom padding of 16 and a bar height of 48, showing the bar makes the
        // padding 64 and hiding it restores 16.
        if (targetView != null) {
            // 底部栏占据布局，不能遮挡在子View的底部
            targetView.setPadding(
                    targetView.getPaddingLeft(),
                    targetView.getPaddingTop(),
                    targetView.getPaddingRight(),
                    targetView.getPaddingBottom() + (shown ? bottomBarHeight : -bottomBarHeight));
        }
    }

    /**
     * 创建底部TAB
     *
     * @param datas TAB数据集
     */
    public void setBottomTabs(ETabData... datas) {
        // A null array keeps the current tabs. An empty array clears the bar and leaves a
        // zero-length tabs array.
        if (datas == null) return;

        bottomBar.removeAllViews();

        tabs = new ETabView[datas.length];
        int index = 0;
        for (ETabData data : datas) {
            ETabView tabView = new ETabView(context)
                    .setTextIfNotEmpty(data.getName())
                    .setTextRes(data.getNameRid())
                    .setIconResource(data.getIconRid())
                    .setEnabledState(data.isEnable())
                    .setTextColorRes(R.color.white)
                    .setIconSizeAndSpace(tabImageSize, tabSpace);
            // A width of 0 with weight 1 gives each tab an equal share of the bar's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            bottomBar.addView(tabView, params);
            tabs[index] = tabView;
            // The index is copied into a final local so that each click listener captures its own
            // position.
            final int tabIndex = index;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onTabClick(tabIndex);
                }
            });
            index++;
        }
    }

    public void setCenterText(String text) {
        // Null is shown as an empty label rather than passed to setText.
        if (text == null) {
            text = "";
        }
        centerTextView.setText(text);
    }

    public void setLeftText(@StringRes int resId) {
        setLeftText(context.getString(resId));
    }

    public void setLeftText(String text) {
        if (text == null) {
            text = "";
        }
        leftTextView.setText(text);
    }

    /**
     * A null listener is allowed; every click handler checks for it before calling.
     */
    public void setOnBatchOperationListener(BatchOperationListener listener) {
        this.listener = listener;
    }

    public void setRightText(@StringRes int resId) {
        setRightText(context.getString(resId));
    }

    public void setRightText(String text) {
        if (text == null) {
            text = "";
        }
        rightTextView.setText(text);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
