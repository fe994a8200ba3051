package app.media.callback;

/**
 * Callbacks for page selection, playback progress, video size and loading state.
 */
public interface PlaybackListener {
    void onPageSelected(int position);

    void onRefresh();

    void onDetailsReady(String title, String desc, String size);

    void onDurationChanged(long duration);

    void onSizeChanged(int width, int height);

    void onProgressChanged(long position);

    void onVisibilityChanged(boolean visible);

    void onReset();

    void onTimeUpdated(long position);

    void onLoadingChanged(boolean loading);
}
