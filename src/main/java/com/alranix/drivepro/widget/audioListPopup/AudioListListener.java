/*
 * Callback for the audio list popup: either a picked media entry, or a dismissal without a pick.
 */
package com.alranix.drivepro.widget.audioListPopup;

import com.alranix.drivepro.model.SelectMedia;

public interface AudioListListener {
    void onMediaSelected(SelectMedia data);
    void onCancel();
}
