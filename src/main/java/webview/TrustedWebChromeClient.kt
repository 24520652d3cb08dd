/*
 * Answers web permission requests from the activity's page. Requests that isTrustedAudioRequest
 * rejects are denied. The rest are granted at once when the app already holds RECORD_AUDIO.
 * Otherwise the request is parked in the activity's pendingPermissionRequest while the activity's
 * launcher asks the user for the permission.
 */
package webview

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat
import ir.obverio.activities.TrustedObverioWebViewActivity

/**
 * The trusted page's microphone requests: granted to a trusted origin once the app holds the
 * permission (asked for first when it does not), denied otherwise.
 */
class TrustedWebChromeClient(private val activity: TrustedObverioWebViewActivity) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest) {
        if (!TrustedObverioWebViewActivity.isTrustedAudioRequest(request)) {
            request.deny()
            return
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            request.grant(request.resources)
            return
        }
        // Only one request waits at a time: one still pending is denied before the new one takes
        // its place, so none is left unanswered.
        activity.pendingPermissionRequest?.deny()
        activity.pendingPermissionRequest = request
        activity.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // A withdrawn request clears the slot only when it is the one waiting, so a newer pending
        // request stays.
        if (activity.pendingPermissionRequest == request) activity.pendingPermissionRequest = null
    }
}
