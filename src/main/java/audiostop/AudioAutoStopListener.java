package audiostop;

/**
 * Receives the value of the auto-stop option the user picked.
 */
public interface AudioAutoStopListener {
    void onAutoStopSelected(int value);
}
