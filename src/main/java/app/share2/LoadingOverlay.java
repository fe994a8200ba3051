/*
 * Shows a full-size loading view over a given ViewGroup, or over the activity's decor view when
 * none is given, and detaches it on remove or dismiss. The view is inflated once and reused across
 * shows.
 */
package app.share2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alranix.drivepro.R;

public class LoadingOverlay {
  private Activity activity;
  private ViewGroup overlay;
  private ViewGroup parent;
  private ViewGroup.LayoutParams layoutParams;

  public LoadingOverlay(Activity activity) {
    this.activity = activity;
  }

  public void remove() {
    if (overlay == null) return;
    ViewGroup parent = (ViewGroup) overlay.getParent();
    if (parent != null) {
      parent.removeView(overlay);
    }
  }

  // Hides the overlay by detaching it from its parent.
  public void dismiss() {
    remove();
  }

  public void show(ViewGroup parent) {
    // No view is added for a missing, finishing or destroyed activity.
    if (activity == null || activity.isFinishing()) return;
    if (activity.isDestroyed()) return;
    this.parent = parent;
    if (parent == null) {
      this.parent = (ViewGroup) activity.getWindow().getDecorView();
    }
    // Inflated only on first show; later calls reuse it, returning early if it already sits in the
    // target parent, otherwise moving it, since a view can have only one parent.
    if (overlay == null) {
      overlay = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ybear_view_common_page_loading, null);
    } else {
      ViewGroup overlayParent = (ViewGroup) overlay.getParent();
      if (overlayParent == this.parent) return;
      if (overlayParent != null) {
        overlayParent.removeView(overlay);
      }
    }
    if (layoutParams == null) {
      // -1 is MATCH_PARENT in both dimensions, so the overlay covers the whole parent.
      layoutParams = new ViewGroup.LayoutParams(-1, -1);
    }
    this.parent.addView(overlay, layoutParams);
  }
}
