/*
 * Binds views of the teenage_mode_management_layout resource to typed fields: an icon, two
 * ImageFilterViews, a CornerTextView button, three text views and an included toolbar. bind casts
 * the root to ConstraintLayout before any lookup, then finds each child by ID in a fixed order and
 * throws with the first missing ID's name; the toolbar gets its own nested binding. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, then call bind.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

public final class TeenageModeManagementLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Always the same object as rootLayout, because bind passes the root for both.
     */
    public final ConstraintLayout containerLayout;
    public final ImageView icon;
    public final ImageFilterView imageFilterView1;
    public final ImageFilterView imageFilterView2;
    public final CornerTextView managementBtnView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final ToolbarDefaultBinding toolbar;

    private TeenageModeManagementLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout,
            ImageView icon, ImageFilterView imageFilterView1, ImageFilterView imageFilterView2,
            CornerTextView managementBtnView, TextView textView1, TextView textView2, TextView textView3,
            ToolbarDefaultBinding toolbar) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.icon = icon;
        this.imageFilterView1 = imageFilterView1;
        this.imageFilterView2 = imageFilterView2;
        this.managementBtnView = managementBtnView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static TeenageModeManagementLayoutBinding bind(@NonNull View rootView) {
        // The root view doubles as the container view
        ConstraintLayout rootView1 = (ConstraintLayout) rootView;
        // The cast above runs first, so a root of the wrong type fails with ClassCastException
        // before any missing ID can be reported.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.imageFilterView1;
            ImageFilterView imageFilterView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageFilterView1 == null) {
                break missingId;
            }

            id = R.id.imageFilterView2;
            ImageFilterView imageFilterView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageFilterView2 == null) {
                break missingId;
            }

            id = R.id.managementBtnView;
            CornerTextView managementBtnView = ViewBindings.findChildViewById(rootView, id);
            if (managementBtnView == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // Filled from R.id.textView2_2.
            id = R.id.textView2_2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar subtree is bound by its own class; an exception from that call
            // propagates from here.
            ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

            // rootView1 fills both the rootLayout and containerLayout parameters.
            return new TeenageModeManagementLayoutBinding(rootView1, rootView1,
                    icon, imageFilterView1, imageFilterView2, managementBtnView, textView1, textView2,
                    textView3, binding_toolbar);
        }
        // Reached only by a break; id names the first view in lookup order that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TeenageModeManagementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeenageModeManagementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so bind receives the layout's own root, not the parent. Attaching
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.teenage_mode_management_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
