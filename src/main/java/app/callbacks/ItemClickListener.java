/*
 * Callback for an item click, with its view, position and id.
 */
package app.callbacks;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, int selfId);
}
