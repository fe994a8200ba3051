package df;

/**
 * Listener BusinessCardDialog accepts; the dialog sends the card itself and calls nothing on it.
 */
public interface OnCardActionListener {
}
