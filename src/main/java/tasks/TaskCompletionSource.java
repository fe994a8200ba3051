/*
 * Lets a producer finish a Task by hand: getTask returns the one TaskImpl made at construction,
 * which setResult and setException complete through its try methods.
 */
package tasks;

import taskimpl.TaskImpl;

public class TaskCompletionSource {

    private final TaskImpl source;

    public TaskCompletionSource() {
        source = new TaskImpl();
    }

    public Task getTask(){
        return source;
    }

    public void setException(Exception e) {
        source.trySetException(e);
    }

    public void setResult(Object result) {
        source.trySetResult(result);
    }
}
