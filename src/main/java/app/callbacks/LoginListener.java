package app.callbacks;

/**
 * A one-shot "done" callback: login finished, permission granted, purchase succeeded. Callers
 * name the moment differently; every name runs onSuccess.
 */
public interface LoginListener {
    void onSuccess();

    default void onComplete() {
        onSuccess();
    }

    default void onReady() {
        onSuccess();
    }

    default void onLoginComplete() {
        onSuccess();
    }
}
