package app.callback;

/**
 * What a TV cast popup holds of the video player page (PlayerActivityHolder).
 */
public interface VideoPlayerListener {
}
