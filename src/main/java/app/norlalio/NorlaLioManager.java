/*
 * Holds, as a single shared instance, the current VideoPlayerService and drives the floating
 * player window tagged 10002. showFloat sizes the window from the service's display size and wraps
 * a new NorlaLioView for it in FloatWindow. hideFloat and closeFloat act on the same tag.
 * floatShowing is only a flag kept by these calls: showFloat and markFloatShowing set it,
 * hideFloat and closeFloat clear it, and it is never read back from FloatWindow.
 */
package app.norlalio;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayerService;

import app.util.AppLogger;
import util.DensityUtils;

import app.floatwindow.FloatWindow;

public class NorlaLioManager {

    private static NorlaLioManager instance;

    private VideoPlayerService playerService;
    private boolean floatShowing;

    private NorlaLioManager() {
    }

    /**
     * The instance is created lazily on the first call.
     */
    public static NorlaLioManager getInstance() {
        if (instance == null) {
            instance = new NorlaLioManager();
        }
        return instance;
    }

    public void hideFloat() {
        NorlaLioManager.this.floatShowing = false;
        // 10002 is the tag NorlaLioView.getTag returns. hideFloat dismisses that window, while
        // closeFloat destroys it.
        FloatWindow.dismissByTag(10002, false);
    }

    public void closeFloat() {
        floatShowing = false;
        FloatWindow.destroyByTag(10002);
    }

    public PictureDetail getPictureDetail() {
        if (playerService == null) {
            return null;
        } else {
            return playerService.getCurrentPicture();
        }
    }

    public VideoPlayerService getPlayerService() {
        return playerService;
    }

    /**
     * Returns this so the call can be chained, as in setPlayerService(s).showFloat().
     */
    public NorlaLioManager setPlayerService(VideoPlayerService serviceThree) {
        this.playerService = serviceThree;
        return this;
    }

    public boolean isFloatShowing() {
        return floatShowing;
    }

    public void markFloatShowing() {
        floatShowing = true;
    }

    public void showFloat() {

        floatShowing = true;
        int width;
        int height;

        // With no service or no current picture, both sizes start at 0 and fall through to the
        // defaults below.
        if (playerService != null && playerService.getCurrentPicture() != null) {
            width = playerService.getDisplayWidth();
            height = playerService.getDisplayHeight();
        } else {
            width = 0;
            height = 0;
        }

        AppLogger.logInfo("openFloat: w=" + width + ", h=" + height);
        // Each non-positive dimension falls back on its own. For example, a width of 0 with a
        // height of 720 gives 320 dp converted to pixels by 720.
        width = width <= 0 ? DensityUtils.dp2px(MyAppAgent.getInstance().asApplication(), 320) : width;
        height = height <= 0 ? DensityUtils.dp2px(MyAppAgent.getInstance().asApplication(), 180) : height;
        // A null service still yields a NorlaLioView, but one with no inflated views.
        FloatWindow.obtain(NorlaLioView.create(playerService)).showAt(1, width, height);
    }

}
