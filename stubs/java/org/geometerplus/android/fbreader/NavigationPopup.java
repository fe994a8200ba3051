// Stand-in for FBReaderJ's navigation popup (org.geometerplus.android.fbreader.NavigationPopup),
// which no registry serves. The page draws the bar itself (its bottomBar): this keeps the bar's
// title and right-hand items, and showing or hiding it posts "showNavBar" / "hideNavBar".
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.event.EventBusObj;
import org.greenrobot.eventbus.EventBus;

public class NavigationPopup {
    private boolean showing;
    private String title;
    private boolean rightTextVisible = true;
    private boolean rightIconVisible = true;
    private int rightIcon;

    public boolean isShowing() {
        return showing;
    }

    public void showNavigation() {
        showing = true;
        EventBus.getDefault().post(new EventBusObj("showNavBar", null));
    }

    public void hideNavigation() {
        showing = false;
        EventBus.getDefault().post(new EventBusObj("hideNavBar", null));
    }

    public void updateTitle(String title) {
        this.title = title;
    }

    public void hideRightText() {
        rightTextVisible = false;
    }

    public void hideRightIcon() {
        rightIconVisible = false;
    }

    public void setRightIcon(int resId) {
        rightIcon = resId;
        rightIconVisible = true;
    }
}
