/*
 * Shows a host's view as a draggable overlay window, with one FloatWindow per host tag kept in a
 * static map. obtain creates or reuses the window for a tag. showAt attaches the view through
 * WindowManager, and updateSize or updatePosition fit it to portrait screen metrics and pin it to
 * a side edge. The view is added hidden, so showByTag must run before it is visible. dismiss
 * detaches the view, fires the host callback and drops the tag from the map.
 */
package app.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alranix.drivepro.MyAppAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util.AppLogger;
import util.DensityUtils;
import app.util.StatusBarUtils;

public class FloatWindow {

    /**
     * Maps a tag to its window for all the static helpers. obtain creates it lazily and dismiss
     * removes entries, so a tag maps to at most one live window.
     */
    private static Map instances;

    private FloatHost host;
    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Holds portrait-normalized sizes, because updateScreenMetrics always stores the shorter side
     * as the width.
     */
    private int screenHeight;
    private int screenWidth;

    private int statusBarHeight;

    private float maxWidth;
    private float maxHeight;
    private float minWidth;
    private float minHeight;

    private boolean hidden = false;
    private int edge = 0;
    private boolean shown = false;
    /**
     * Chooses the side updatePosition pins the window to; false, the default, means the right
     * edge.
     */
    private boolean alignLeft = false;


    /**
     * Private, so windows come only from obtain, which registers them; dismiss can therefore rely
     * on instances being non-null.
     */
    private FloatWindow(FloatHost host) {
        this.host = host;
        windowManager = (WindowManager) MyAppAgent.getInstance().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key events and the input method keep going to the window behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // the position, snap and drag math rely on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        statusBarHeight = StatusBarUtils.getStatusBarHeightRaw(MyAppAgent.getInstance());
        updateScreenMetrics();
    }

    /**
     * Dismisses every registered window with destroy true, so each host gets onDestroy, then
     * empties the map.
     */
    public static void destroyAll() {
        if (instances == null) {
            return;
        }
        // iterate over a copy: dismiss() removes the window from instances
        for (Object value : new ArrayList<>(instances.values())) {
            FloatWindow window = (FloatWindow) value;
            window.dismiss(true);
        }
        instances.clear();
    }

    public static void destroyByTag(int key) {
        dismissByTag(key, true);
    }

    /**
     * force picks the host callback: true calls onDestroy, false calls onClose. An unknown tag
     * does nothing.
     */
    public static void dismissByTag(int key, boolean force) {
        if (instances == null) {
            return;
        }
        FloatWindow window = (FloatWindow) instances.get(key);
        if (window != null) {
            window.dismiss(force);
        }
    }

    public static void destroyOthers(int tag) {
        if (instances == null) {
            return;
        }
        // iterate over a copy: dismiss() removes the window from instances
        for (Map.Entry entry : new ArrayList<Map.Entry>((Set<Map.Entry>) instances.entrySet())) {
            // Keys are boxed Integers; the cast unboxes them so == compares values rather than
            // references.
            if ((Integer) entry.getKey() == tag) {
                continue;
            }
            FloatWindow window = (FloatWindow) entry.getValue();
            window.dismiss(true);
        }
    }

    /**
     * Returns the window already registered for the host's tag without checking that it holds this
     * host, so a second host with the same tag gets the first one's window.
     */
    public static FloatWindow obtain(FloatHost host) {
        int tag = host.getTag();
        if (instances != null && instances.containsKey(tag)) {
            return (FloatWindow) instances.get(tag);
        }
        if (instances == null) {
            instances = new HashMap();
        }
        FloatWindow window = new FloatWindow(host);
        instances.put(tag, window);
        return window;
    }

    private void initFloat(float w, float h) {
        AppLogger.logInfo("initFloat: w = " + w + " -- h = " + h);
        ViewGroup view = host.getView();
        windowManager.addView(view, layoutParams);
        // The view stays invisible here until showByTag sets it visible.
        view.setVisibility(View.GONE);

        if (w > 0 && h > 0) {
            updateSize(w, h);
        } else {
            // Without an explicit size, the window is first placed using the wrap-content values.
            // The posted task then reruns placement with the view's real pixel size after layout,
            // since the edge and centering math need actual dimensions.
            updatePosition();
            view.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.width = view.getWidth();
                    layoutParams.height = view.getHeight();
                    updatePosition();
                }
            });
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            // These hold the touch point inside the view at the start of a drag, with -1 meaning
            // unset.
            int downX = -1;
            int downY = -1;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A MOVE that arrives without a DOWN takes its own point as the anchor, so
                        // the window does not jump by the full raw coordinate.
                        if (downX == -1) {
                            downX = (int) event.getX();
                        }
                        if (downY == -1) {
                            downY = (int) event.getY();
                        }
                        // Keeps the grabbed point under the finger: the window's left edge is the
                        // raw screen X minus the offset inside the view.
                        layoutParams.x = (int) (event.getRawX() - downX);
                        layoutParams.y = (int) (event.getRawY() - downY - statusBarHeight);
                        windowManager.updateViewLayout(view, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        downX = -1;
                        downY = -1;
                        // Snaps to the side that holds the window's center. With screenWidth 1080
                        // and width 300, x 500 gives center 650 > 540, so x becomes 780. x 100
                        // gives center 250, so x becomes 0.
                        if (layoutParams.x + layoutParams.width / 2 > screenWidth / 2) {
                            layoutParams.x = screenWidth - layoutParams.width;
                        } else {
                            layoutParams.x = 0;
                        }
                        windowManager.updateViewLayout(view, layoutParams);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Clears hidden and shows the view of the window registered under tag; an unknown tag is
     * ignored.
     */
    public static void showByTag(int tag) {
        if (instances == null) {
            return;
        }
        FloatWindow window = (FloatWindow) instances.get(tag);
        if (window != null) {
            window.hidden = false;
            window.host.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pins the window to the left or right edge and centers it vertically; for example,
     * screenHeight 1920 and height 400 give y 760. It returns early once dismiss has cleared the
     * host.
     */
    private void updatePosition() {
        if (layoutParams == null
                || windowManager == null
                || host == null
                || host.getView() == null) {
            return;
        }
        if (alignLeft) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = screenWidth - layoutParams.width;
        }
        layoutParams.y = (screenHeight - layoutParams.height) / 2;
        windowManager.updateViewLayout(host.getView(), layoutParams);
    }

    /**
     * Detaches the view only if it is attached, notifies the host and unregisters the window.
     * Because host is then cleared, later calls on this window return at the first check.
     */
    public void dismiss(boolean destroy) {
        if (windowManager == null || host == null) {
            return;
        }
        if (host.getView() != null) {
            if (host.getView().getParent() != null) {
                windowManager.removeView(host.getView());
            }
        }
        if (destroy) {
            host.onDestroy();
        } else {
            host.onClose();
        }
        // This must run before host is cleared, since the tag comes from the host.
        instances.remove(host.getTag());
        host = null;
        shown = false;
    }

    public FloatWindow show() {
        return showWithEdge(0);
    }

    public FloatWindow showWithEdge(int edge) {
        return showAt(edge, 0, 0);
    }

    /**
     * Attaches only when the view has no parent, so repeated calls do not add it twice. From
     * Android M on, without overlay permission nothing is attached, yet shown is still set and
     * this is returned.
     */
    public FloatWindow showAt(int edge, float w, float h) {
        this.edge = edge;
        this.shown = true;
        if (host != null && host.getView() != null && windowManager != null && layoutParams != null) {
            if (host.getView().getParent() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(MyAppAgent.getInstance())) {
                        initFloat(w, h);
                    }
                } else {
                    initFloat(w, h);
                }
            }
        }
        return this;
    }

    /**
     * Swaps the display size so the width is the shorter side. A 1920x1080 landscape reading
     * becomes width 1080 and height 1920, giving maxWidth 648 and maxHeight 768.
     */
    public void updateScreenMetrics() {
        if (windowManager == null) {
            return;
        }
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (screenWidth > screenHeight) {
            int sh = screenWidth;
            screenWidth = screenHeight;
            screenHeight = sh;
        }
        maxWidth = 0.6f * screenWidth;
        maxHeight = 0.4f * screenHeight;
        minWidth = DensityUtils.dpToPx(MyAppAgent.getInstance(), 150.0F);
        minHeight = DensityUtils.dpToPx(MyAppAgent.getInstance(), 100.0F);
    }

    /**
     * Scales to fit the maximums while keeping the w:h ratio, then raises each side to its
     * minimum. It expects positive w and h, as initFloat guarantees. On a 1080x1920 screen,
     * 1280x720 becomes 648 by 364.5, and 720x1280 becomes 432 by 768. The minimum clamps apply per
     * side after scaling, so they can change the ratio.
     */
    public void updateSize(float w, float h) {
        updateScreenMetrics();
        if (w > h) {
            float width = Math.min(w, maxWidth);
            h = Math.min(h * width / w, screenHeight);
            w = width;
        } else {
            float height = Math.min(h, maxHeight);
            w = Math.min(w * height / h, screenWidth);
            h = height;
        }
        layoutParams.width = (int)Math.max(w, minWidth);
        layoutParams.height = (int)Math.max(h, minHeight);
        AppLogger.logInfo("updateSize: w = " + layoutParams.width + " - h = " + layoutParams.height);
        updatePosition();
    }
}
