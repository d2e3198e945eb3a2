package com.transsion.notebook.edit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared minimal version until the editor part brings the editor in: the class that note
 * reminders and widgets name as the screen they open.
 */
public class NoteEditActivity extends AppCompatActivity {
}
