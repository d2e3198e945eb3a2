/*
 * Obtains a NoteDao from DatabaseModule.provideNoteDao for the given Context and returns it
 * through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.NoteDao;

public abstract class AttachmentDaoProvider implements Provider {
    public static NoteDao provideAttachmentDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideNoteDao(context));
    }
}
