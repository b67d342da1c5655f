// Stand-in for Play services' Task: the outcome of an asynchronous operation.
package com.google.android.gms.tasks;

public class Task<TResult> {
    boolean complete;
    TResult result;
}
