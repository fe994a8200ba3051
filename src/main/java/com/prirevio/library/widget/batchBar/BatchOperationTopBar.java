/*
 * Top bar for batch operations with left, center and right text buttons, inflated from
 * batch_operation_bar_layout at the toolbar height. Each button's click goes to the matching
 * method of the listener registered through setOnButtonsClick, and nothing happens while none is
 * set. hide and show toggle visibility and pass the host Activity to StatusBarUtils to restyle the
 * status bar.
 */
package com.prirevio.library.widget.batchBar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prirevio.library.R;

import callback.OnButtonsClickListener;

import app.util.StatusBarUtils;

public class BatchOperationTopBar extends FrameLayout {
    
    private Context context;
   
    private TextView leftTextView;
    private TextView centerTextView;
    private TextView rightTextView;
    
    private int mode;
    private boolean enabled;
    private OnButtonsClickListener listener;
    
    public BatchOperationTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BatchOperationTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        RelativeLayout convertView = (RelativeLayout) View.inflate(context, R.layout.batch_operation_bar_layout, null);
        // Explicit params are needed because the layout is inflated with no parent, so its root
        // layout attributes are not applied.
        convertView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height)));
        leftTextView = convertView.findViewById(R.id.tv_batch_left);
        centerTextView = convertView.findViewById(R.id.tv_batch_center);
        rightTextView = convertView.findViewById(R.id.tv_batch_right);
        addView(convertView);
    
        // Each handler reads the listener field at click time, so setOnButtonsClick can be called
        // at any point after construction.
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
    
        centerTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        
        mode = 0;
        enabled = true;
        
    }
    
    public void hide(boolean isUseLightColor) {
        setVisibility(GONE);
        // Both status bar calls in hide use the context cast to Activity, so the bar must be
        // hosted by an Activity.
        StatusBarUtils.setStatusBarColorByTheme((Activity) context,true);
    
        // Passes true unless isUseLightColor is set and the windowLightStatusBar resource is
        // false: hide(false) always passes true, and hide(true) passes that resource's value.
        StatusBarUtils.setLightStatusBar((Activity) context, !isUseLightColor || context.getResources()
                .getBoolean(R.bool.windowLightStatusBar));
    }
    
    public void show() {
        setVisibility(VISIBLE);
        if (context instanceof Activity) {
            StatusBarUtils.applyNightStatusBar((Activity) context,true);
        }
    }
    
    public void setCenterText(String centerText) {
        // Null text is shown as empty, and the left and right setters do the same.
        if(centerText == null) centerText = "";
        centerTextView.setText(centerText);
    }
    
    public void setLeftText(String leftText) {
        if(leftText == null) leftText = "";
        leftTextView.setText(leftText);
    }
    
    public void setLeftText(@StringRes int leftRes) {
        // The resource overloads resolve the string through the stored context and then use the
        // String setter.
        setLeftText(context.getString(leftRes));
    }
    
    public void setOnButtonsClick(OnButtonsClickListener listener) {
        this.listener = listener;
    }
    
    public void setRightText(String rightText) {
        if(rightText == null) rightText = "";
        rightTextView.setText(rightText);
    }
    
    public void setRightText(@StringRes int rightRes) {
        setRightText(context.getString(rightRes));
    }
}
