/*
 * Reapplies the full-width bottom layout once a snackbar appears, then removes itself so this
 * happens only once.
 */
package app.externalweb

import com.google.android.material.snackbar.Snackbar

class SnackbarRestoreCallback : Snackbar.Callback() {
    override fun onShown(
        sb: Snackbar,
    ) {
        super.onShown(sb)
        sb.removeCallback(this)
        val view = sb.view
        SmsConsentActivity.adjustSnackbarLayout(view)
    }
}
