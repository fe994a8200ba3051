/*
 * A text view that, when its last line is ellipsized, rewrites its text so the end of the string
 * stays visible after a leading "...". This suits a name followed by a dot-separated suffix.
 * setTextWithSuffix records how many trailing characters form the suffix. After each measure,
 * onMeasure uses that count to splice a "..." plus tail string over the stretch of visible text
 * with about the same rendered width.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 省略号TextView
 */
public class EllipsisTextView extends AppCompatTextView {
    /**
     * Length of the dot plus the suffix, so both are kept; 0 when there is no suffix.
     */
    private int suffixLength;

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float measureTextWidth(String text) {
        Paint paint = getPaint();
        return paint.measureText(text);
    }

    /**
     * 设置文字和后缀
     */
    public void setTextWithSuffix(String str, String suffixStr) {
        if (suffixStr != null && suffixStr.length() > 0) {
            // e.g. suffix "pdf" gives 4, counting the added dot.
            suffixLength = suffixStr.length() + 1;
            setText(str + "." + suffixStr);
        } else {
            suffixLength = 0;
            setText(str);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs the layout built by super.onMeasure; without lines or a layout there is nothing to
        // check.
        if (getLineCount() == 0 || getLayout() == null) {
            return;
        }
        // Number of characters the layout ellipsized on the last line; 0 means the text fits and
        // is left as is.
        int count = getLayout().getEllipsisCount(getLineCount() - 1);
        if (count == 0) {
            return;
        }
        String rawStr = getText().toString();
        int rawLength = rawStr.length();
        // Too short to keep three characters plus the suffix, so the default ellipsis stays.
        if (rawLength < suffixLength + 3) {
            return;
        }
        // Example: "report_final.pdf" (16 chars) with suffixLength 4 gives newStr "...nal.pdf",
        // keeping the three characters before the dot.
        String newStr = "..." + rawStr.substring(rawLength - 3 - suffixLength);
        float newWidth = measureTextWidth(newStr);
        // endIndex sits one character before the ellipsized run; startIndex first assumes the
        // replaced span has as many characters as newStr.
        int endIndex = rawLength - 1 - count;
        int startIndex = endIndex - newStr.length();
        if (startIndex < 0 || endIndex < startIndex) {
            return;
        }
        String tempString = rawStr.substring(startIndex, endIndex);
        float tempWidth = measureTextWidth(tempString);
        // If newStr is wider than that span, startIndex moves left until the span is at least as
        // wide and then steps back one; if narrower, it moves right until the span is no wider.
        if (newWidth > tempWidth && startIndex > 0) {
            while (startIndex > 0) {
                startIndex--;
                tempString = rawStr.substring(startIndex, endIndex);
                tempWidth = measureTextWidth(tempString);
                if (newWidth <= tempWidth) {
                    break;
                }
            }
            if (startIndex < rawLength) {
                startIndex++;
            }
        } else if (newWidth < tempWidth && startIndex < endIndex) {
            while (startIndex < endIndex) {
                startIndex++;
                tempString = rawStr.substring(startIndex, endIndex);
                tempWidth = measureTextWidth(tempString);
                if (newWidth >= tempWidth) {
                    break;
                }
            }
        }
        String subString;
        if (startIndex >= 0 && startIndex < rawLength) {
            subString = rawStr.substring(0, startIndex);
        } else {
            subString = rawStr;
        }
        // This replaces the view's text, so getText afterwards returns the shortened string rather
        // than the original.
        setText(subString + newStr);
    }

    /**
     * Plain text has no suffix, so when ellipsized it still keeps its last three characters after
     * "...".
     */
    public void setTexts(String text) {
        setTextWithSuffix(text, null);
    }
}
