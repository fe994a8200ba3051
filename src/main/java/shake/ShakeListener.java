package shake;

/**
 * Told by ShakeUtils when the phone is shaken.
 */
public interface ShakeListener {

    void onShake();
}
