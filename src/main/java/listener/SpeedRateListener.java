package listener;

/**
 * Playback speed chosen in the speed popup (1.0f is normal speed).
 */
public interface SpeedRateListener {

    void onSpeedSelected(float speed);
}
