/*
 * Holds typed references to the views of the privacy_info_page_layout resource: a LinearLayout
 * root, four StatefulRelativeLayout children and a nested toolbar binding. Both inflate methods
 * end in bind, and callers can also call bind directly on a view that is already inflated. bind
 * finds every required child before it builds the instance, so a binding that has been built never
 * holds a null view.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class PrivacyInfoPageLayoutBinding implements ViewBinding {
    public final StatefulRelativeLayout firstStatefulLayout;
    public final StatefulRelativeLayout fourthStatefulLayout;
    private final LinearLayout rootView;
    public final StatefulRelativeLayout secondStatefulLayout;
    public final StatefulRelativeLayout thirdStatefulLayout;
    /**
     * Wraps the included toolbar view in its own binding, which ToolbarDefaultBinding.bind builds
     * during bind.
     */
    public final ToolbarDefaultBinding toolbar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private PrivacyInfoPageLayoutBinding(LinearLayout rootView, StatefulRelativeLayout firstStatefulLayout, StatefulRelativeLayout secondStatefulLayout, StatefulRelativeLayout thirdStatefulLayout, StatefulRelativeLayout fourthStatefulLayout, ToolbarDefaultBinding toolbar) {
        this.rootView = rootView;
        this.firstStatefulLayout = firstStatefulLayout;
        this.secondStatefulLayout = secondStatefulLayout;
        this.thirdStatefulLayout = thirdStatefulLayout;
        this.fourthStatefulLayout = fourthStatefulLayout;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PrivacyInfoPageLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    public static PrivacyInfoPageLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        // The parent is passed with attachToRoot false, so the inflater can build layout params
        // from root but still returns the layout's own root view. Attaching happens separately
        // below, and with attachToRoot true, root must be non-null or addView throws.
        View rootView = layoutInflater.inflate(R.layout.privacy_info_page_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PrivacyInfoPageLayoutBinding bind(View rootView) {
        // id always holds the resource ID being looked up at that moment, so when a lookup fails
        // the exception below names that view. Lookups run from first to fourth and stop at the
        // first miss; for example, if statefulRelativeLayout3 is absent, id ends as
        // R.id.statefulRelativeLayout3 and the fourth layout is never searched.
        int id = R.id.statefulRelativeLayout;
        StatefulRelativeLayout statefulRelativeLayout = (StatefulRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.statefulRelativeLayout);
        if (statefulRelativeLayout != null) {
            id = R.id.statefulRelativeLayout2;
            StatefulRelativeLayout statefulRelativeLayout2 = (StatefulRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.statefulRelativeLayout2);
            if (statefulRelativeLayout2 != null) {
                id = R.id.statefulRelativeLayout3;
                StatefulRelativeLayout statefulRelativeLayout3 = (StatefulRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.statefulRelativeLayout3);
                if (statefulRelativeLayout3 != null) {
                    id = R.id.statefulRelativeLayout4;
                    StatefulRelativeLayout statefulRelativeLayout4 = (StatefulRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.statefulRelativeLayout4);
                    if (statefulRelativeLayout4 != null) {
                        id = R.id.toolbar;
                        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (findChildViewById != null) {
                            // The cast requires the inflated root to be a LinearLayout; the four
                            // layouts found map in order to first through fourth.
                            return new PrivacyInfoPageLayoutBinding((LinearLayout) rootView, statefulRelativeLayout, statefulRelativeLayout2, statefulRelativeLayout3, statefulRelativeLayout4, ToolbarDefaultBinding.bind(findChildViewById));
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
