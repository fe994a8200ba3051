/*
 * Shows messages as toasts built from a custom layout centered on screen. The resource-id and
 * default-duration overloads each lead into the string-and-duration method, which does the work.
 */
package org.geometerplus.fbreader.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import org.geometerplus.zlibrary.ui.android.R;

/**
 * 全局自定义Toast资源
 */

public class MyToast {


    public static void show(Context context, @StringRes int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        // Resolves the string from the context's resources, so the id must name a string resource.
        show(context, context.getResources().getString(resId), duration);
    }
    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        // Null or empty text shows nothing.
        if (text==null||"".equals(text)){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_toast_layout, null);
        TextView textView = view.findViewById(R.id.tv_msg);
        textView.setText(text);
        Toast toast = new Toast(context);
        // Centered, then moved down by a y offset of 70 pixels.
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

}
