package app.callbacks;

/**
 * Receives the picture code the user typed and the id of the captcha it answers.
 */
public interface CaptchaCallback {
    void onVerified(String code, String captchaId);
}
