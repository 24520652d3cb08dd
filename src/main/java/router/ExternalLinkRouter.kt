/*
 * open returns whether an activity was started: false for a null URL or when no app handles the
 * intent. escape is separate and quotes text through JSONObject, then drops the surrounding
 * quotes.
 */
package router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a link outside the app's WebView, in the app that handles it (the click id, if any,
 * goes along as "extra_obverio_click_id").
 */
object ExternalLinkRouter {
    @JvmStatic
    fun open(context: Context, url: String?, clickId: String?): Boolean {
        if (url == null) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (clickId != null) intent.putExtra("extra_obverio_click_id", clickId)
        // Starting an activity from a non-Activity context needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** The text escaped for use inside a double-quoted JavaScript string. */
    @JvmStatic
    fun escape(value: String): String = org.json.JSONObject.quote(value).let { it.substring(1, it.length - 1) }
}
