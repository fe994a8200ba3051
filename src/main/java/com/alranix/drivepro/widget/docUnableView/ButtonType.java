/*
 * Integer codes that choose the action and label of the panel's button.
 */
package com.alranix.drivepro.widget.docUnableView;

public @interface ButtonType {
    int DOWNLOAD = 0;
    int FEED_BACK = 1;
    int OPEN_VIP = 2;
    int OTHER_APP = 3;
}
