package app.callbacks;

public interface ForbidCheckCallback {
    /**
     * True when none of the checked files is forbidden, or when the check could not be made.
     */
    void onResult(boolean allowed);
}
