package audiostop;

/**
 * One choice of the auto-stop popup: its value in minutes (0 off, -1 at the end of the current
 * item) and its label.
 */
public class AudioAutoStopOption {

    private final int value;
    private final String label;

    public AudioAutoStopOption(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
