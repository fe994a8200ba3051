/*
 * Supplies a floating window's tag and view, and takes its close or destroy callbacks.
 */
package app.floatwindow;

import android.view.ViewGroup;

public interface FloatHost {

    int getTag();

    ViewGroup getView();

    void onClose();

    void onDestroy();
}
