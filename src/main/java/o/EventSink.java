package o;

/**
 * Delivers a configuration change to a listener of ConfigStore. Listeners are plain objects with
 * nothing to call, so delivery ends here.
 */
public abstract class EventSink {

    public static void accept(Object listener) {
    }
}
