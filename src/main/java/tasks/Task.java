package tasks;

/**
 * The result of an asynchronous operation, completed once with a result or an exception.
 * Listeners added after completion are called at once.
 */
public interface Task {

    boolean isComplete();

    boolean isSuccessful();

    Object getResult();

    Exception getException();

    /** Called when the task completes, successfully or not. */
    Task addOnCompleteListener(CompletionListener listener);

    /** Called only when the task fails. */
    Task addOnFailureListener(CompletionCallback callback);
}
