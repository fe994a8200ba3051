/*
 * One-method callback that receives a Task through onComplete.
 */
package tasks;

public interface CompletionCallback {

    void onComplete(Task task);
}
