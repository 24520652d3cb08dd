/*
 * Runs SDK initialization from a content provider's onCreate, which Android calls during app
 * startup, and otherwise serves no data. Subclasses supply initialize; query and insert return
 * null, and delete and update report zero rows.
 */
package ir.dorravo.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

abstract class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // initialize is skipped if no context is attached, yet onCreate still returns true so the
        // provider counts as loaded.
        context?.let { context ->
            initialize(context)
        }
        return true
    }

    /**
     * Called to initialize the SDK components.
     */
    abstract fun initialize(context: Context)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
