package app.env;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spins a view endlessly, one full turn every 4 seconds at constant speed, with pause and resume.
 */
public class SpinnerAnimator {
    private ObjectAnimator animator;

    public void startSpin(View view) {
        if (view == null) {
            return;
        }
        if (animator == null) {
            // The animator is bound to the view from the first call. Later startSpin calls only
            // resume it and ignore their view argument.
            animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            animator.setDuration(4000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (animator.isPaused()) {
            animator.resume();
        }
    }

    public void pauseSpin() {
        if (animator == null) {
            return;
        }
        // Calling pauseSpin before any startSpin does nothing.
        animator.pause();
    }
}
