package rating;

/**
 * Listener RatingDialog accepts; the dialog records the rating itself and calls nothing on it.
 */
public interface RatingCallback {
}
