/*
 * Compound button that inflates a layout holding an icon and a text label into this FrameLayout.
 * It then applies optional XML attributes for the icon, text, icon size and spacing, text color
 * and text size. Setters return this so calls can be chained. Touch handling dims the whole view
 * to half opacity while pressed, and the tab helpers push enabled and selected state down to both
 * children so their state-based drawables and colors can react.
 */
package org.geometerplus.fbreader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.geometerplus.fbreader.util.DensityUtil;
import org.geometerplus.zlibrary.ui.android.R;

public class EImageTextButton extends FrameLayout {
    private View view;
    private ImageView ivIcon;
    /**
     * Kept for the dp-to-pixel conversion in setImageSize.
     */
    private Context context;
    private TextView tvTitle;

    public EImageTextButton(Context context) {
        this(context, null);
    }

    public EImageTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init must come first, because attribute handling writes into the icon and label it
        // creates.
        init(context);
        initAttrsView(attrs);
    }

    public ImageView getIcon(){
        return ivIcon;
    }

    public TextView getTitle(){
        return tvTitle;
    }

    public void init(Context context) {
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it FrameLayout default params.
        view = View.inflate(context, R.layout.image_text_button_layout, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_text);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        addView(view);
    }

    public void initAttrsView(AttributeSet attrs){
        // Views built in code have no attributes, so nothing beyond the layout defaults is
        // applied.
        if(attrs == null){
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EImageTextButton);
        if(typedArray.hasValue(R.styleable.EImageTextButton_eitSrc)){
            // A default of -1 plus the positive check skips values that are not resource ids.
            int iconId = typedArray.getResourceId(R.styleable.EImageTextButton_eitSrc, -1);
            if(iconId > 0){
                setIcon(iconId);
            }
        }
        if(typedArray.hasValue(R.styleable.EImageTextButton_eitText)){
            String text = typedArray.getString(R.styleable.EImageTextButton_eitText);
            setTitle(text);
        }
        if(typedArray.hasValue(R.styleable.EImageTextButton_eitImageSize)){
            // Size and spacing are applied only when eitImageSize is present; eitSpace on its own
            // is ignored. The defaults 46 and 5 come back as raw pixels, not dp.
            int size = typedArray.getDimensionPixelSize(R.styleable.EImageTextButton_eitImageSize, 46);
            int space = typedArray.getDimensionPixelSize(R.styleable.EImageTextButton_eitSpace, 5);
            setImageSizeAndSpace(size, space);
        }
        if(typedArray.hasValue(R.styleable.EImageTextButton_eitTextColor)){
            ColorStateList color = typedArray.getColorStateList(R.styleable.EImageTextButton_eitTextColor);
            tvTitle.setTextColor(color);
        }
        if(typedArray.hasValue(R.styleable.EImageTextButton_eitTextSize)){
            // The current size is the fallback, and both values are pixels, hence COMPLEX_UNIT_PX.
            int size = (int) tvTitle.getTextSize();
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.EImageTextButton_eitTextSize, size));
        }
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_CANCEL also restores full opacity when the gesture is taken away. A disabled view
        // keeps whatever alpha it has, such as 0.5 from setTabEnable(false).
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isEnabled()) {
                    setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isEnabled()) {
                    setAlpha(1.0f);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public EImageTextButton setIcon(int icon) {
        if (ivIcon != null && icon > 0) {
            ivIcon.setImageResource(icon);
        }
        return this;
    }

    /**
     * Takes dp, and zero or negative becomes 24dp. The cast requires the icon's parent in the
     * layout to be a RelativeLayout.
     */
    public EImageTextButton setImageSize(int sizeDp) {
        if (sizeDp <= 0) sizeDp = 24;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(context, sizeDp);
        layoutParams.height = DensityUtil.dip2px(context, sizeDp);
        ivIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Unlike setImageSize, this takes pixels. A non-positive size or space leaves that value
     * unchanged, and space becomes the icon's bottom margin.
     */
    public EImageTextButton setImageSizeAndSpace(int size, int space){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        if(size > 0){
            layoutParams.width = size;
            layoutParams.height = size;
        }
        if(space > 0){
            layoutParams.bottomMargin = space;
        }
        ivIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Sets the children and this view to the given enabled state and shows the disabled state at
     * half opacity.
     */
    public EImageTextButton setTabEnable(boolean selected) {
        if (tvTitle != null) {
            tvTitle.setEnabled(selected);
        }
        if (ivIcon != null) {
            ivIcon.setEnabled(selected);
        }
        setEnabled(selected);
        setAlpha(selected ? 1f : 0.5f);
        return this;
    }

    /**
     * Always enables this view but leaves the alpha and the children's enabled flags as they were.
     */
    public EImageTextButton setTabSelected(boolean selected) {
        if (tvTitle != null) {
            tvTitle.setSelected(selected);
        }
        if (ivIcon != null) {
            ivIcon.setSelected(selected);
        }
        setEnabled(true);
        return this;
    }



    @SuppressLint("ResourceType")
    public EImageTextButton setTextColor(int color) {
        if (tvTitle != null && color > 0) {
            tvTitle.setTextColor(getResources().getColorStateList(color));
        }
        return this;
    }

    /**
     * A resource id of 0 or below leaves the current text in place.
     */
    public EImageTextButton setTitle(int title) {
        if (tvTitle != null && title > 0) {
            tvTitle.setText(title);
        }
        return this;
    }

    public EImageTextButton setTitle(String title) {
        // Null or empty text is ignored, so this cannot clear the label.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

}
