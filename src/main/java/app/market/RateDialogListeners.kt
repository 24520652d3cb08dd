/*
 * Click listeners for the rate dialog. Each one holds the RateAppDialog and reads its context or
 * its dialog only at click time.
 */
package app.market

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/** The rate dialog's Myket button: the Myket app's comment page, else Myket's web page. */
class MyketClickListener(private val rateDialog: RateAppDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = rateDialog.context
        // setPackage pins the intent to the Myket app. If that app is missing, startActivity
        // throws ActivityNotFoundException and the web page for the same package name opens
        // instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("myket://comment?id=" + context.packageName))
            intent.setPackage("ir.mservices.market")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/" + context.packageName)))
        }
    }
}

/** The rate dialog's "or use" row: opens the given store URL. */
class StoreLinkListener(private val rateDialog: RateAppDialog, private val storeUrl: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The store URL is opened as given, with whatever app handles a view of that URL.
        rateDialog.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
    }
}

/** The rate dialog's close button (shown only when the dialog is closable). */
class DialogDismissListener(private val rateDialog: RateAppDialog, private val closable: Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A non-closable dialog ignores the click, and a null dialog is left as it is.
        if (closable) rateDialog.dialog?.dismiss()
    }
}
