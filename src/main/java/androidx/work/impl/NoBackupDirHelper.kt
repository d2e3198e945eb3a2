/*
 * Returns the app's no-backup files directory from the given Context.
 */
package androidx.work.impl

import android.content.Context
import java.io.File

object NoBackupDirHelper {

    fun resolveNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
