/*
 * One listener class serves both buttons, told apart by the continued flag. Each click stores the
 * shown flag, logs which answer was given and closes the dialog.
 */
package app.market

import android.app.Dialog
import android.view.View
import com.orhanobut.hawk.Hawk
import ir.obverio.activities.home.BottomNavHomeActivity
import tracking.EventLogger

/**
 * The app-icons prompt's Continue and Cancel buttons: either answer marks the prompt as shown, so it
 * does not come again, logs the answer and closes the dialog.
 */
class AppIconsPromptListener(
    private val activity: BottomNavHomeActivity,
    private val dialog: Dialog,
    private val continued: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        Hawk.put("separate_app_icons_prompted", true)
        EventLogger.logEvent("rqyvc", hashMapOf("action" to if (continued) "continue" else "cancel"))
        // Dismissing is skipped once the activity is finishing. The flag and the log entry are
        // still written before this check.
        if (!activity.isFinishing) dialog.dismiss()
    }
}
