/*
 * Moves the database from version 9 to 10 by creating the Preference key/value table and then
 * running the WorkSpec and SystemIdInfo migration helpers.
 */
package androidx.work.impl

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import migration.SystemIdInfoMigrations
import migration.WorkSpecMigrations

/**
 * Migration class between db version 9 and 10.
 */
internal class WorkMigration9To10(private val context: Context) : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this step from failing when the table already exists.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, " +
                    "PRIMARY KEY(`key`))"
        )

        WorkSpecMigrations.migrate(context,db)
        SystemIdInfoMigrations.migrate(context,db)
    }


}
