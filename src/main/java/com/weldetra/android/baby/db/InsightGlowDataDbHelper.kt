/*
 * Serves a database copied from a bundled asset instead of one built by SQLiteOpenHelper, so
 * onCreate and onUpgrade do nothing. The first getReadableDatabase call on a helper deletes the
 * local file, copies the asset over it and opens the result. Later calls on that helper reuse the
 * same handle.
 */
package com.weldetra.android.baby.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.FileOutputStream
import java.io.IOException

class InsightGlowDataDbHelper(context : Context) : SQLiteOpenHelper(context, "glowdata.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?) {}

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    val appContext = context
    val dbAssetsPath = "databases/glowdata.db"

    // Replaces the local database with the bundled copy from assets, then opens it.
    private val lazyDatabase by lazy {
        fun copyFromAssets() {
            try {
                // Deleting first means each new helper replaces any earlier copy with the asset's
                // contents.
                appContext.deleteDatabase("glowdata.db")
                FileOutputStream(appContext.getDatabasePath("glowdata.db")).use { os ->

                    val buffer = ByteArray(1024)
                    appContext.assets.open(dbAssetsPath).use { ins ->
                        var readSize = ins.read(buffer)
                        // read returns -1 at end of stream, which ends the loop.
                        while (readSize > 0) {
                            os.write(buffer, 0, readSize)
                            readSize = ins.read(buffer)
                        }
                        os.flush()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // The exception escapes the lazy initializer, so this access fails and a later
                // access attempts the copy again.
                throw RuntimeException("Unable to copy database file.", e)
            }

        }

        copyFromAssets()
        SQLiteDatabase.openOrCreateDatabase(appContext.getDatabasePath("glowdata.db").absolutePath, null)
    }

    override fun getReadableDatabase(): SQLiteDatabase {
        return lazyDatabase
    }

    companion object
}
