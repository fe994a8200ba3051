/*
 * Receives the controller's choice: 0 for create_file, 1 for create_directory.
 */
package com.alranix.drivepro.widget.superCreatePopup;

public interface ItemSelectListener {
    void onTypeSelected(int type);
}
