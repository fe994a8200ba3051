/*
 * Builds a text view whose background is a rounded, optionally stroked shape, set up from XML
 * attributes. initAttributes creates a StateListDrawable and two GradientDrawables, installs the
 * state list as the background, and fills it with a pressed or selected entry followed by a
 * default entry, each wrapped in a LayerDrawable. It also sets a text color state list. The later
 * public setters change normalDrawable directly and install it as the background, so after any of
 * them the state list is no longer the background. dispatchSetPressed dims the whole view while it
 * is pressed unless disableAlpha is set. setDrawableSize must run before setCompoundDrawable for
 * its size to apply.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirevio.library.R;

import util.DensityUtils;

public class CornerTextView extends AppCompatTextView {

    /**
     * Read from XML and updated by applyStroke; used as the stroke color of both state shapes.
     */
    private int strokeColor;
    /**
     * Stroke width in pixels; also sets how far setLayerInsets pushes a hidden side's stroke
     * outward.
     */
    private int strokeWidth;
    /**
     * Uniform radius in pixels; when non-zero it overrides the four per-corner radii in
     * applyCornerRadii.
     */
    private int cornerRadius;
    /**
     * Never read from XML; stays 0 until setSolidColor is called, and getSolidColor returns it.
     */
    private int solidColor;
    private boolean disableAlpha = false;

    public CornerTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Created fresh by initAttributes; normalDrawable is also the shape that every later public
     * setter changes.
     */
    private StateListDrawable stateDrawable;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;
    private void initAttributes(Context context, AttributeSet attrs) {
        stateDrawable = new StateListDrawable();
        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        // Installed before the attributes are read, so a view built without attributes still gets
        // an empty state list as its background.
        setBackgroundDrawable(stateDrawable);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView);
            strokeColor = typedArray.getColor(R.styleable.CornerTextView_textStrokeColor,0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textRadius,0);

            // Per-corner radii only take effect when textRadius is 0.
            int lt = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textLeftTopRadius, 0);
            int lb = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textLeftBottomRadius, 0);
            int rt = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textRightTopRadius, 0);
            int rb = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textRightBottomRadius, 0);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CornerTextView_textStrokeWidth,0);
            int textNormalColor = typedArray.getColor(R.styleable.CornerTextView_textNormalTextColor,0);
            int textSelectedColor = typedArray.getColor(R.styleable.CornerTextView_textSelectedTextColor,0);
            int normalSolidColor = typedArray.getColor(R.styleable.CornerTextView_textNormalSolidColor,0);
            int pressedSolidColor = typedArray.getColor(R.styleable.CornerTextView_textPressedSolidColor,0);

            boolean isSelected = typedArray.getBoolean(R.styleable.CornerTextView_textIsSelected, false);
            boolean isNoLeftStroke = typedArray.getBoolean(R.styleable.CornerTextView_textNoLeftStroke,false);
            boolean isNoRightStroke = typedArray.getBoolean(R.styleable.CornerTextView_textNoRightStroke,false);
            boolean isNoTopStroke = typedArray.getBoolean(R.styleable.CornerTextView_textNoTopStroke,false);
            boolean isNoBottomStroke = typedArray.getBoolean(R.styleable.CornerTextView_textNoBottomStroke,false);

            // Read before recycle(), because a TypedArray must not be used after it is recycled.
            Drawable preDrawable = typedArray.getDrawable(R.styleable.CornerTextView_textDrawable);
            typedArray.recycle();

            // The pressed or selected entry must be added before the default one:
            // StateListDrawable uses the first entry that matches, and the default entry's empty
            // state set matches every state, so it would hide any entry added after it.
            addPressedState(lt,lb,rb,rt,strokeColor,pressedSolidColor,isNoLeftStroke, isNoRightStroke, isNoTopStroke, isNoBottomStroke, isSelected);
            addNormalState(lt,lb,rb,rt,strokeColor,normalSolidColor,isNoLeftStroke, isNoRightStroke, isNoTopStroke, isNoBottomStroke);

            if (null != preDrawable) {
                // The cast requires the attribute to point to a bitmap. The ImageSpan covers the
                // whole "[icon]" string, so the image replaces any text set in XML.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) preDrawable;
                ImageSpan imageSpan = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
                String text = "[icon]";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannableString);
            }

            // A color value of 0 counts as unset, so the text color list is set only when both
            // colors are non-zero.
            if (textNormalColor != 0 && textSelectedColor != 0) {
                setClickable(true);
                ColorStateList colorStateList;
                // In selected mode only state_selected uses the selected color. Otherwise selected
                // and pressed both use it; for example, a pressed but unselected view draws
                // textSelectedColor.
                if (isSelected) {
                    colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_selected},new int[]{}},
                            new int[] {textSelectedColor,textNormalColor});
                } else {
                    colorStateList = new ColorStateList(new int[][]{
                            {android.R.attr.state_selected},
                            {android.R.attr.state_pressed},
                            {}
                    },new int[] {textSelectedColor,textSelectedColor,textNormalColor});
                }
                setTextColor(colorStateList);
            } else {
                // Without both text colors the view is made non-clickable, so touches normally do
                // not put it in the pressed state.
                setClickable(false);
            }
        }
    }

    /**
     * The bounds are set to the requested size, and a missing side is filled in from the intrinsic
     * aspect ratio. For example, an intrinsic size of 40x20 gives rate 0.5; a request of 60x0 sets
     * bottom to 60 * 0.5 = 30. When both sides are 0 the bounds stay empty.
     */
    private void setDrawableBounds(Drawable drawable, int setWidth, int setHeight) {
        if (null != drawable) {
            final int h = drawable.getIntrinsicHeight();
            final int w = drawable.getIntrinsicWidth();
            final double rate = (double) h / w;
            drawable.setBounds(0, 0, setWidth, setHeight);
            Rect rect = drawable.getBounds();
            if (rect.right == 0 && rect.bottom == 0) {
                return;
            }
            if (rect.right == 0 ) {
                rect.right = (int) (rect.bottom / rate);
                drawable.setBounds(rect);
            }
            if (rect.bottom == 0) {
                rect.bottom = (int) (rect.right * rate);
                drawable.setBounds(rect);
            }
        }
    }

    /**
     * Registers the fallback entry; the empty state array matches any state the view is in.
     */
    private void addNormalState(int lt,int lb,int rb, int rt, int strokeColor, int normalSolidColor, boolean isNoLeftStroke, boolean isNoRightStroke, boolean isNoTopStroke, boolean isNoBottomStroke) {
        // 默认状态
        normalDrawable.setColor(normalSolidColor);
        normalDrawable.setStroke(strokeWidth,strokeColor);
        applyCornerRadii(normalDrawable, lt, lb, rb, rt);

        // The LayerDrawable wrapper exists only so setLayerInsets can move single edges of the
        // shape outward.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{normalDrawable});
        setLayerInsets(layerDrawable, 0, isNoLeftStroke, isNoRightStroke, isNoTopStroke, isNoBottomStroke);
        stateDrawable.addState(new int[]{}, layerDrawable);
    }

    /**
     * When the pressed color is 0 no entry is added, and the default shape shows while pressed. If
     * isSelected is true, the entry is keyed to state_selected instead of state_pressed.
     */
    private void addPressedState(int lt,int lb,int rb, int rt, int strokeColor, int pressedSolidColor, boolean isNoLeftStroke, boolean isNoRightStroke, boolean isNoTopStroke, boolean isNoBottomStroke, boolean isSelected) {
        // 按压状态
        if (pressedSolidColor == 0) {
            return;
        }
        pressedDrawable.setColor(pressedSolidColor);
        pressedDrawable.setStroke(strokeWidth,strokeColor);
        applyCornerRadii(pressedDrawable, lt, lb, rb, rt);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{pressedDrawable});
        setLayerInsets(layerDrawable, 0, isNoLeftStroke, isNoRightStroke, isNoTopStroke, isNoBottomStroke);
        if (isSelected) stateDrawable.addState(new int[] {android.R.attr.state_selected}, layerDrawable);
        else stateDrawable.addState(new int[] {android.R.attr.state_pressed}, layerDrawable);
    }


    /**
     * setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left;
     * for example lt=8, rt=0, rb=0, lb=8 rounds only the left side. If all four values are 0, the
     * corners stay square.
     */
    private void applyCornerRadii(GradientDrawable gradientDrawable, int lt, int lb, int rb, int rt) {
        if (cornerRadius != 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        } else if (lt != 0 || lb != 0 || rb != 0 || rt != 0) {
            gradientDrawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        }
    }

    /**
     * Each flagged side gets an inset of -strokeWidth, which pushes that edge of the shape past
     * the view's bounds by the stroke width so its stroke lies outside the view. For example, with
     * a width of 2 and isNoLeftStroke set, the insets are (-2, 0, 0, 0).
     */
    private void setLayerInsets(LayerDrawable layerDrawable, int index, boolean isNoLeftStroke, boolean isNoRightStroke, boolean isNoTopStroke, boolean isNoBottomStroke) {
        int l = isNoLeftStroke?-strokeWidth:0,
                t = isNoTopStroke?-strokeWidth:0,
                r = isNoRightStroke?-strokeWidth:0,
                b = isNoBottomStroke?-strokeWidth:0;
        layerDrawable.setLayerInset(index, l, t, r, b);
    }

    /**
     * 设置复合Drawable
     */
    public void setCompoundDrawable(int index, Drawable drawable) {
        // index follows the relative order start, top, end, bottom. If setDrawableSize was never
        // called, both sizes are 0 and the drawable's bounds stay empty.
        setDrawableBounds(drawable, drawableWidth, drawableHeight);
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[index] = drawable;
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2],drawables[3]);
    }

    /**
     * Target size for compound drawables, stored by setDrawableSize from DensityUtils.dip2px
     * results and used as pixel bounds.
     */
    private int drawableWidth, drawableHeight;

    public void setDrawableSize(int width, int height) {
        this.drawableWidth = DensityUtils.dip2px(getContext(), width);
        this.drawableHeight = DensityUtils.dip2px(getContext(), height);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (disableAlpha) {
            return;
        }
        // isPressed() is read after super has run; the view is drawn at 0.7 alpha while pressed
        // and 1 otherwise.
        setAlpha(isPressed() ? 0.7f : 1f);
    }


    /**
     * 设置四角圆角半径
     */
    public void setCornerRadii(int lt, int lb, int tr, int tb) {
        // The arguments fill the top-left (lt), top-right (tr), bottom-right (tb) and bottom-left
        // (lb) slots in that order. normalDrawable then becomes the background directly, in place
        // of the state list.
        normalDrawable.setCornerRadii(new float[]{lt,lt,tr,tr,tb,tb,lb,lb});
        setBackgroundDrawable(normalDrawable);
    }

    @Override
    public int getSolidColor() {
        // Overrides View.getSolidColor with the value stored by setSolidColor, or 0 if it was
        // never called.
        return this.solidColor;
    }

    public void setStrokeColorRes(int strokeWidth, int colorRes) {
        // colorRes is treated as a color resource id and resolved here; the strokeColor field is
        // left unchanged.
        normalDrawable.setStroke(strokeWidth, getResources().getColor(colorRes));
        setBackgroundDrawable(normalDrawable);
    }

    public void applyStroke(int strokeWidth, int colorValue) {
        // Updates the strokeColor field but not the strokeWidth field; setStrokeWidth stores the
        // width itself.
        this.strokeColor = colorValue;
        normalDrawable.setStroke(strokeWidth, colorValue);
        setBackgroundDrawable(normalDrawable);
    }

    public void setDisableAlpha(boolean disable) {
        this.disableAlpha = disable;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        normalDrawable.setColor(solidColor);
        setBackgroundDrawable(normalDrawable);
    }

    public void setStrokeColor(int strokeColor) {
        // The argument is passed on as a color resource id; setStrokeColorValue takes a color
        // value instead.
        setStrokeColorRes(this.strokeWidth, strokeColor);
    }

    public void setStrokeColorValue(int strokeColor) {
        applyStroke(this.strokeWidth, strokeColor);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The stored width is reused by later setStrokeColor and setStrokeColorValue calls.
        this.strokeWidth = strokeWidth;
        applyStroke(strokeWidth, this.strokeColor);
    }

    public void setTextDrawable(int textDrawableResID) {
        // 0 is ignored. Otherwise the image replaces the whole text, the same way as in
        // initAttributes.
        if (textDrawableResID != 0) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(textDrawableResID);
            ImageSpan imageSpan = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
            String text = "[icon]";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }
}
