/*
 * Callbacks for paged playback: page selection, refresh, item details, position, size, network
 * speed, visibility, reset, duration and loading state.
 */
package app.media.callback;

public interface PlaybackListener {
    void onPageSelected(int position);

    void onRefresh();

    void onDetailsReady(String title, String desc, String size);

    void onPositionChanged(long position);

    void onSizeChanged(int width, int height);

    void onNetSpeedChanged(long speed);

    void onVisibilityChanged(boolean visible);

    void onReset();

    void onDurationChanged(long duration);

    void onLoadingChanged(boolean loading);
}
