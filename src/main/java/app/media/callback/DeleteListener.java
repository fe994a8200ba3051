/*
 * A single callback taking a start and an end value for a delete.
 */
package app.media.callback;

public interface DeleteListener {
    void delete(long start, long end);
}
