package listener;

/**
 * Listener a payment dialog's builder accepts; PaymentChannelDialog reports payment results
 * through ServiceRouter and calls nothing on it.
 */
public interface OnPayListener {
}
