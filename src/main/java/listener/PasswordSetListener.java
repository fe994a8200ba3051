package listener;

import com.alranix.drivepro.model.PrivateSpaceToken;

/**
 * Result of entering or setting the password of a private/encrypted space.
 */
public interface PasswordSetListener {

    /**
     * The space was opened; the token is already stored in AccountManager.
     *
     * @param token the space token, or null when the step was skipped
     */
    void onPasswordSet(PrivateSpaceToken token);

    /** The dialog was dismissed without a token. */
    void onCancel();
}
