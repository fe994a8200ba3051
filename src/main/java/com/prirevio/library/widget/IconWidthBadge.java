/*
 * A fixed icon with a small badge in its bottom-end corner, built in code rather than from a
 * layout. The main image is a radius_40-sized square constrained to all four parent edges, which
 * centres it. The badge is a radius_15-sized square pinned to the main image's end and bottom with
 * badge_margin insets. Both drawables are set here and nothing in the class changes them later.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirevio.library.R;

public class IconWidthBadge extends ConstraintLayout {
    public IconWidthBadge(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconWidthBadge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppCompatImageView imageView = new AppCompatImageView(context);
        // A generated id is needed because the badge's constraints refer to this image by id.
        imageView.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.radius_40)
                , getResources().getDimensionPixelSize(R.dimen.radius_40));
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        imageView.setImageResource(R.drawable.ic_file_type_default);
        addView(imageView, layoutParams);

        AppCompatImageView badgeImageView = new AppCompatImageView(context);

        LayoutParams layoutParamsBadge = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.radius_15)
                , getResources().getDimensionPixelSize(R.dimen.radius_15));

        // Anchoring to the image rather than the parent keeps the badge on the icon's corner
        // whatever size the parent has.
        layoutParamsBadge.endToEnd = imageView.getId();
        layoutParamsBadge.bottomToBottom = imageView.getId();

        layoutParamsBadge.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.badge_margin));
        layoutParamsBadge.bottomMargin = getResources().getDimensionPixelSize(R.dimen.badge_margin);

        badgeImageView.setImageResource(R.drawable.ic_error_red_tag);
        addView(badgeImageView, layoutParamsBadge);
    }
}
