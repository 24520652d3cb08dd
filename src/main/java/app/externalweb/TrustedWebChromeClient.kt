/*
 * Forwards a page's permission and file-chooser requests to the owning fragment. A permission
 * request the helper does not allow for its origin is denied. One needing no new Android
 * permission is granted at once. Otherwise it waits on the fragment while permissionLauncher asks
 * the user.
 */
package app.externalweb

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import permissions.PermissionUtils as WebPermissionHelper

class TrustedWebChromeClient(
    val fragment: TrustedWebFragment,
) : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest) {
        if (!WebPermissionHelper.isAllowed(request.origin?.scheme, request.resources, request.origin?.host)) {
            request.deny()
            return
        }

        val permissions = WebPermissionHelper.getPermissionsToRequest(
            fragment.requireContext(),
            request.resources,
        )
        when {
            permissions.isEmpty() -> request.grant(request.resources)

            else -> {
                // Only one request waits at a time, so an older unanswered one is denied before
                // being replaced.
                fragment.pendingPermissionRequest?.deny()
                fragment.pendingPermissionRequest = request
                fragment.permissionLauncher.launch(permissions)
            }
        }
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // Clears the fragment's slot only when it holds this same request, so cancelling an older
        // request leaves a newer one waiting.
        if (fragment.pendingPermissionRequest == request) {
            fragment.pendingPermissionRequest = null
        }
        request.deny()
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?,
    ): Boolean {
        return fragment.fileChooserCoordinator.showFileChooser(filePathCallback, params)
    }
}
