package com.alranix.drivepro.pages.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finding what a screen shows: texts in a laid-out view tree, and the list row that holds a text. */
public class Rows {

    /** Lays the view out on a phone-sized screen and tells whether some TextView under it shows text. */
    public static boolean shows(View view, String text) {
        layOut(view);
        return holder(view, text) != null;
    }

    /** The row of the list that shows text (laid out first), or null. */
    public static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holder(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** How many rows of the list (laid out first) show text. */
    public static int count(RecyclerView list, String text) {
        layOut(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (holder(list.getChildAt(i), text) != null) rows++;
        return rows;
    }

    /** The TextView under view whose text contains text, or null. */
    public static TextView holder(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = holder(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
