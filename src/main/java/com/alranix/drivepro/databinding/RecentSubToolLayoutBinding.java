/*
 * Binds a LinearLayout that holds two text views. The class has no inflate method, so it is built
 * only by calling bind on an existing view, as RecentFragmentLayoutBinding does for its
 * sub_tool_layout child.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class RecentSubToolLayoutBinding implements ViewBinding {
    public final TextView firstText;
    public final TextView secondText;
    private final LinearLayout rootView;

    private RecentSubToolLayoutBinding(LinearLayout rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecentSubToolLayoutBinding bind(View rootView) {
        // textView becomes firstText and textView2_6 becomes secondText. If textView is missing,
        // textView2_6 is never searched and the message names textView; the final cast requires a
        // LinearLayout root.
        int id = R.id.textView;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
        if (textView != null) {
            id = R.id.textView2_6;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2_6);
            if (textView2 != null) {
                return new RecentSubToolLayoutBinding((LinearLayout) rootView, textView, textView2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
