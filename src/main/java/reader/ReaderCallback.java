package reader;

/**
 * Result of loading a book into the reader view.
 */
public interface ReaderCallback {

    void onSuccess();

    void onError(Throwable error);
}
