/*
 * Binds private_space_entry_thumb_item_layout: a RelativeLayout root with an icon, a square
 * container, three text views and a second image. inflate delegates to bind, which checks the six
 * child IDs one after another and only then calls the private constructor. Callers therefore get
 * either a binding with every field set, or a NullPointerException that names the first missing
 * ID.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.SquareRelativeLayout;
import com.alranix.drivepro.R;

public final class PrivateSpaceEntryThumbItemLayoutBinding implements ViewBinding {
    public final ImageView badgeImage;
    public final SquareRelativeLayout thumbContainer;
    public final TextView subtitleText;
    public final TextView countText;
    public final ImageView iconImage;
    public final TextView titleText;
    private final RelativeLayout rootView;

    private PrivateSpaceEntryThumbItemLayoutBinding(RelativeLayout rootView, ImageView iconImage, SquareRelativeLayout thumbContainer, TextView titleText, TextView subtitleText, TextView countText, ImageView badgeImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.thumbContainer = thumbContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.badgeImage = badgeImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against root so it gets layout params, but attaches by hand; a null root with
     * attachToRoot true fails at addView.
     */
    public static PrivateSpaceEntryThumbItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View rootView = layoutInflater.inflate(R.layout.private_space_entry_thumb_item_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PrivateSpaceEntryThumbItemLayoutBinding bind(View rootView) {
        // The check order is iv_icon, squareRelativeLayout, text_title, textSubtitle, tv_size,
        // tvState. id is updated before each lookup, so the error message reports the step that
        // failed; for example, a missing tv_size stops the chain before tvState is tried.
        int id = R.id.iv_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (imageView != null) {
            id = R.id.squareRelativeLayout;
            SquareRelativeLayout squareRelativeLayout = (SquareRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.squareRelativeLayout);
            if (squareRelativeLayout != null) {
                id = R.id.text_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
                if (textView != null) {
                    id = R.id.textSubtitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textSubtitle);
                    if (textView2 != null) {
                        id = R.id.tv_size;
                        // The view with ID tv_size becomes countText.
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_size);
                        if (textView3 != null) {
                            id = R.id.tvState;
                            // tvState is looked up as an ImageView and becomes badgeImage; the
                            // cast throws ClassCastException if that ID belongs to a view of
                            // another type.
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tvState);
                            if (imageView2 != null) {
                                return new PrivateSpaceEntryThumbItemLayoutBinding((RelativeLayout) rootView, imageView, squareRelativeLayout, textView, textView2, textView3, imageView2);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
