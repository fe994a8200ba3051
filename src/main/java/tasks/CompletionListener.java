/*
 * Has the same single onComplete(Task) shape as CompletionCallback.
 */
package tasks;

public interface CompletionListener {

    void onComplete(Task task);
}
