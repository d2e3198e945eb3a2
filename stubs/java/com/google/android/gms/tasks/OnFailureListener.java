package com.google.android.gms.tasks;

/** Stand-in: receives a task's failure. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
