package com.google.android.gms.tasks;

/** Stand-in: receives a task's result. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
