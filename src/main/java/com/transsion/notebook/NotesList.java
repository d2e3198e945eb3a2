package com.transsion.notebook;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared minimal version until the start part brings the main screen in: the class that reminder
 * notifications and widgets name as the screen they open.
 */
public class NotesList extends AppCompatActivity {
}
