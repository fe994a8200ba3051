/*
 * Binds the private_space_entry_item layout, whose root is a StatefulRelativeLayout holding two
 * images and two text views. inflate inflates the layout and hands the root to bind. bind finds
 * each child by ID in a fixed order and throws with the name of the first one that is absent, so
 * every public field of a built binding is non-null.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.alranix.drivepro.R;

public final class PrivateSpaceEntryItemBinding implements ViewBinding {
    public final ImageView arrowImage;
    public final ImageView iconImage;
    private final StatefulRelativeLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    private PrivateSpaceEntryItemBinding(StatefulRelativeLayout rootView, ImageView iconImage, ImageView arrowImage, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public StatefulRelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * No single-argument overload exists here, so callers must pass a parent; when attachToRoot is
     * true that parent must be non-null, or addView throws.
     */
    public static PrivateSpaceEntryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View rootView = layoutInflater.inflate(R.layout.private_space_entry_item, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PrivateSpaceEntryItemBinding bind(View rootView) {
        int id = R.id.iv_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (imageView != null) {
            // The view with ID thumbView is stored in arrowImage, and iv_icon goes to iconImage;
            // the order of the constructor arguments fixes this mapping.
            id = R.id.thumbView;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbView);
            if (imageView2 != null) {
                id = R.id.text_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
                if (textView != null) {
                    id = R.id.textSubtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textSubtitle);
                    if (textView2 != null) {
                        // Reached only after all four lookups succeed; throws ClassCastException
                        // if the root is not a StatefulRelativeLayout.
                        return new PrivateSpaceEntryItemBinding((StatefulRelativeLayout) rootView, imageView, imageView2, textView, textView2);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
