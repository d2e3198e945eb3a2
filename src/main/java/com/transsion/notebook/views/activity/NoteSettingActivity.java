package com.transsion.notebook.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared minimal version until the settings part brings the full screen in: the settings screen
 * the note list opens, and the flag that tells the list it is open.
 */
public class NoteSettingActivity extends AppCompatActivity {
    /**
     * A single static flag shared by all instances. It is set in onCreate and cleared in onDestroy.
     */
    public static boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }
}
