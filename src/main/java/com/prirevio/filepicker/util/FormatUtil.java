/*
 * Formats byte counts as gigabyte labels, checks whether one value is strictly more than three
 * times another, and attaches a drawable to one side of a TextView.
 */
package com.prirevio.filepicker.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.math.BigDecimal;

public abstract class FormatUtil {
    public static String formatSizeGb(long bytes) {
        double counter = 1024.0 * 1024.0 * 1024.0;
        if (bytes <= 0) {
            return "0G";
        }
        double sizeGb = bytes / counter;
        // Sizes of 1 GB and over are floored, so 1,610,612,736 bytes (1.5 GB) prints "1G". Sizes
        // down to 0.01 GB keep two decimals, so 134,217,728 bytes (0.125 GB) rounds half-down to
        // "0.12G". Any positive size below that prints "0.01G".
        if (sizeGb >= 1) {
            return ((int) Math.floor(sizeGb)) + "G";
        } else if (sizeGb >= 0.01) {
            BigDecimal decimal = new BigDecimal(sizeGb);
            double rounded = decimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            return rounded + "G";
        } else {
            if (sizeGb > 0) {
                return "0.01G";
            } else {
                return "0G";
            }
        }
    }

    public static boolean isMoreThanTriple(int base, int value) {
        return value > base * 3;
    }

    public static void setCompoundDrawable(TextView view, Drawable drawable, int type) {
        if (view == null) {
            return;
        }
        if (drawable == null) {
            view.setCompoundDrawables(null, null, null, null);
            return;
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first. Type 0 is left, 1 is top, 2 is right and any other value is
        // bottom.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (type == 0) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (type == 1) {
            view.setCompoundDrawables(null, drawable, null, null);
        } else if (type == 2) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            view.setCompoundDrawables(null, null, null, drawable);
        }
    }
}
