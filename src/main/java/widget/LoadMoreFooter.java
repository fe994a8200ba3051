package widget;

import android.view.View;

/**
 * A footer shown under a list while it is pulled up to load more: told how far it is pulled, when
 * loading runs, when it is released and when it goes back to rest.
 */
public interface LoadMoreFooter {
    View getView();

    void onPull(float percent, float offset, float height);

    void onLoading(float offset, float height);

    void onRelease(float percent, float offset, float height);

    void reset();
}
