package app.viewproxy;

import android.os.Build;
import android.view.View;

/**
 * Sets animatable view properties on platforms whose View lacks them (before API 11). On every
 * later platform USE_PROXY is false and the view's own setters are used.
 */
public final class ViewAnimatorProxy {

    public static final boolean USE_PROXY = Build.VERSION.SDK_INT < 11;

    private final View view;

    private ViewAnimatorProxy(View view) {
        this.view = view;
    }

    public static ViewAnimatorProxy wrap(View view) {
        return new ViewAnimatorProxy(view);
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public void setTranslationX(float translationX) {
        view.setTranslationX(translationX);
    }

    public void setTranslationY(float translationY) {
        view.setTranslationY(translationY);
    }
}
