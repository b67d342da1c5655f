// Stand-in for Play services' TaskCompletionSource: completes the Task it holds.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    /** Completes the task with the result; false when it was already complete. */
    public boolean trySetResult(TResult result) {
        if (task.complete) {
            return false;
        }
        task.result = result;
        task.complete = true;
        return true;
    }

    public Task<TResult> getTask() {
        return task;
    }
}
