/*
 * A spinner image that shows ic_new_loading and runs the ct_loading animation while it is visible.
 * The animation is loaded the first time the view becomes visible and is then reused; any other
 * visibility clears it.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.prirevio.library.R;

public class NewLoadingView extends androidx.appcompat.widget.AppCompatImageView {
    private Animation loadingAnimation;

    public NewLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setImageResource(R.drawable.ic_new_loading);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, but only this view's own
        // visibility is checked, so the animation restarts whenever this view is VISIBLE.
        if (getVisibility() == VISIBLE) {
            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ct_loading);
            }
            startAnimation(loadingAnimation);
        } else {
            // INVISIBLE and GONE both stop the animation.
            clearAnimation();
        }
    }
}
