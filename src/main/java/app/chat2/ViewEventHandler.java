/*
 * Declares one callback for a view action, which carries the view, its position, an action type
 * and an extra string.
 */
package app.chat2;

import android.view.View;

public interface ViewEventHandler {
    void onViewAction(View view, int position, int type, String extra);
}
