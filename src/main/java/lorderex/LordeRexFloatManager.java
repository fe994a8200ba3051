/*
 * Tracks whether the player's floating window should be showing, and shows, hides or destroys it
 * through FloatWindow. A player service attached with withPlayerService is used by showFloat,
 * which builds a fresh LordeRexFloatView over it and sizes the window from the service's display
 * dimensions.
 */
package lorderex;

import app.floatwindow.FloatWindow;
import app.util.AppLogger;
import util.DensityUtils;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.pages.lordeRex.LordeRexPlayerService;

/**
 * Lazily created singleton owning the floating player window. Tag 10003 must match
 * LordeRexFloatView.getTag().
 */
public class LordeRexFloatManager {
    private static LordeRexFloatManager instance = null;
    private LordeRexPlayerService playerService;
    /**
     * Set by showFloat and setFloating and cleared by hideFloat and dismissFloat; it records only
     * what these calls asked for and is never read from FloatWindow.
     */
    private boolean floating;

    private LordeRexFloatManager() {
    }

    public static LordeRexFloatManager getInstance() {
        if (instance == null) {
            instance = new LordeRexFloatManager();
        }
        return instance;
    }

    public void hideFloat() {
        floating = false;
        FloatWindow.dismissByTag(10003, false);
    }

    /**
     * Unlike hideFloat, which uses dismissByTag, this goes through destroyByTag; both clear the
     * flag first.
     */
    public void dismissFloat() {
        floating = false;
        FloatWindow.destroyByTag(10003);
    }

    public LordeRexPlayerService getPlayerService() {
        return playerService;
    }

    public LordeRexFloatManager withPlayerService(LordeRexPlayerService playerService) {
        this.playerService = playerService;
        return this;
    }

    public boolean isFloating() {
        return floating;
    }

    public void showFloat() {
        floating = true;
        int w = 0, h = 0;
        // Dimensions are read only when an attached service has a series; otherwise both stay 0
        // and fall back below.
        if (playerService != null && playerService.getSeries() != null) {
            w = playerService.getDisplayWidth();
            h = playerService.getDisplayHeight();
        }
        AppLogger.logInfo("openFloat: w=" + w + ", h=" + h);
        // Each side falls back on its own, so w 0 with h 720 becomes 320 dp converted to pixels by
        // 720.
        if (w <= 0) {
            w = DensityUtils.dpToPx(MyAppAgent.getInstance().asApplication(), 320.0F);
        }
        if (h <= 0) {
            h = DensityUtils.dpToPx(MyAppAgent.getInstance().asApplication(), 180.0F);
        }
        FloatWindow.obtain(LordeRexFloatView.create(playerService))
                .showAt(1, w, h);
    }

    /**
     * Marks the window as floating without showing anything.
     */
    public void setFloating() {
        this.floating = true;
    }
}
