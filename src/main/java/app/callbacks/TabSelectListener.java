/*
 * Callback that receives the tab data object that was selected.
 */
package app.callbacks;

import com.prirevio.library.model.ETabData;

public interface TabSelectListener {
    void onTabSelected(ETabData tab);
}
