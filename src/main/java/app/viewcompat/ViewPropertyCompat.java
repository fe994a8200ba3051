/*
 * Three static setters, for alpha and for X and Y translation, follow one pattern. Each reads
 * ViewAnimatorProxy.USE_PROXY on the call and hands the value unchanged either to the proxy
 * wrapper or to the nested class.
 */
package app.viewcompat;

import android.view.View;

import app.viewproxy.ViewAnimatorProxy;

/**
 * Sets view properties through the animator proxy when it is required,
 * otherwise directly on the view.
 */
public abstract class ViewPropertyCompat {

    public static void setAlphaCompat(View view, float value) {
        if (ViewAnimatorProxy.USE_PROXY) {
            ViewAnimatorProxy.wrap(view).setAlpha(value);
        } else {
            ViewPropertyLegacy.applyAlpha(view, value);
        }
    }

    public static void setTranslationXCompat(View view, float value) {
        if (ViewAnimatorProxy.USE_PROXY) {
            ViewAnimatorProxy.wrap(view).setTranslationX(value);
        } else {
            ViewPropertyLegacy.applyTranslationX(view, value);
        }
    }

    public static void setTranslationYCompat(View view, float value) {
        if (ViewAnimatorProxy.USE_PROXY) {
            ViewAnimatorProxy.wrap(view).setTranslationY(value);
        } else {
            ViewPropertyLegacy.applyTranslationY(view, value);
        }
    }

    /**
     * Holds the direct path. Each method calls the matching View setter with no checks, so a null
     * view throws a NullPointerException.
     */
    private static abstract class ViewPropertyLegacy {

        static void applyAlpha(View view, float value) {
            view.setAlpha(value);
        }

        static void applyTranslationX(View view, float value) {
            view.setTranslationX(value);
        }

        static void applyTranslationY(View view, float value) {
            view.setTranslationY(value);
        }

    }
}
