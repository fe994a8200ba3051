package captcha;

/**
 * Result of the captcha page: verified with its appid, randstr and ticket, or closed.
 */
public interface CaptchaCallback {

    void onVerified(String appId, String randStr, String ticket);

    void onClose();
}
