package com.alranix.drivepro.widget.videoPlayListPopup;

import com.alranix.drivepro.model.SelectMedia;

/**
 * Callbacks from the playlist popup: a picked item, or dismissal without one.
 */
public interface PopupListener {
    void onItemClick(int position, SelectMedia item);

    void onCancel();
}
