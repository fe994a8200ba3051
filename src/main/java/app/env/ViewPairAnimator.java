/*
 * Moves two views sideways together with ViewPropertyAnimator. slideOut and slideIn animate
 * between 0 and 70% of each view's width, clearAnimations snaps back to 0 without animating, and
 * null views are skipped throughout. getOrCreate returns an existing instance as it is and ignores
 * the views passed in.
 */
package app.env;

import android.view.View;

/**
 * 浮动按钮的滑入/滑出动画：列表拖动时把一对视图（任一可为 null）向右滑出屏幕边缘，
 * 停止滚动后再滑回原位。
 */
public class ViewPairAnimator {

    private static final long DURATION = 300;

    private final View first;
    private final View second;

    private ViewPairAnimator(View first, View second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 已有实例时直接复用，否则为这对视图新建一个
     */
    public static ViewPairAnimator getOrCreate(ViewPairAnimator existing, View first, View second) {
        if (existing != null) {
            return existing;
        }
        return new ViewPairAnimator(first, second);
    }

    /** 滑回原位 */
    public ViewPairAnimator slideIn() {
        animateTo(first, 0);
        animateTo(second, 0);
        return this;
    }

    /** 向右滑出（移动自身宽度的一半以上，只露出边缘） */
    public ViewPairAnimator slideOut() {
        animateTo(first, offsetOf(first));
        animateTo(second, offsetOf(second));
        return this;
    }

    /** 取消进行中的动画并回到原位 */
    public void clearAnimations() {
        reset(first);
        reset(second);
    }

    private static float offsetOf(View view) {
        // Example: a 200 px wide view moves 140 px. Before layout its width is 0, so it does not
        // move.
        return view == null ? 0 : view.getWidth() * 0.7f;
    }

    private static void animateTo(View view, float translationX) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // The running animation is cancelled first, so a view that is already at the target starts
        // nothing new.
        if (view.getTranslationX() == translationX) {
            return;
        }
        view.animate().translationX(translationX).setDuration(DURATION).start();
    }

    private static void reset(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setTranslationX(0);
    }
}
