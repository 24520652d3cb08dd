/*
 * A WebChromeClient that routes WebView events to the host activity. It sends console messages to
 * Sentry and answers geolocation prompts after checking GPS and location permissions. It filters
 * page permission requests through PermissionUtils and hands file choosing to the activity's
 * bridge. When the user must act first, the Geolocation callback, origin or pending
 * PermissionRequest is stored on the activity before a launcher starts. That stored object must be
 * answered later from the launcher's result.
 */
package filechooser

import permissions.PermissionUtils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import io.sentry.Sentry
import androidx.core.content.ContextCompat

import ir.obverio.activities.home.BottomNavHomeActivity

import location.GpsSettings

internal class ObverioChromeClient(val activity: BottomNavHomeActivity) : WebChromeClient() {

    /**
     * Every non-null console message is captured, whatever its level, and the default handling
     * still runs afterwards.
     */
    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        if (message == null)
            return super.onConsoleMessage(message)
        message.message()
        message.sourceId()
        message.lineNumber()
        val msg = message.messageLevel().toString() + " JavaScript error: " + message.message() + " at " + message.sourceId() + " line " + message.lineNumber()
        Sentry.captureMessage(msg)
        return super.onConsoleMessage(message)
    }

    override fun onGeolocationPermissionsShowPrompt(
            origin: String?, callback: GeolocationPermissions.Callback?
    ) {
        // These are stored before any early return, so the activity can still answer the prompt
        // once GPS or the permissions are sorted out.
        activity.geolocationCallback = callback
        activity.currentUrl = origin

        //The Location Service should be switched on to get locations
        val locationManager = activity.applicationContext.getSystemService(
                Context.LOCATION_SERVICE
        ) as LocationManager
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // With GPS off, the callback is not invoked here, and the prompt stays open until the
        // activity answers it.
        if (!enabled) {
            GpsSettings.requestEnable(activity.enableGPSLauncher, activity)
            return
        }
        val applicationContext = activity.applicationContext

        // Check sdk version
        var fine = true
        var coarse = true
        // Below M there are no runtime permissions, so both flags stay true and the origin is
        // granted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // if both permissions are revoked, request them
            fine = ContextCompat.checkSelfPermission(
                    applicationContext, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            coarse = ContextCompat.checkSelfPermission(
                    applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Either permission alone is enough. Only when both are missing is the dialog
            // launched, and the callback is left for later.
            if (!fine && !coarse) {
                activity.requestPermissionLauncher.launch(
                        arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                )
                return
            }

        }

        // Allows the origin, and retain=false means the decision is not remembered across prompts.
        callback?.invoke(origin, true, false)
    }

    override fun onPermissionRequest(request: PermissionRequest) {

        val isAplicationActive = BottomNavHomeActivity.isActiveInstance

        val scheme = request.origin?.scheme
        val host = request.origin?.host

        // A request whose origin or resources fail the PermissionUtils policy is denied without
        // any prompt.
        if (!PermissionUtils.isAllowed(scheme,request.getResources(),host)) {
            request.deny()
            return
        }

        val permissionsToRequest = PermissionUtils.getPermissionsToRequest(activity, request.getResources())

        // An empty list means every Android permission needed is already held, so all requested
        // resources are granted at once.
        if (permissionsToRequest.isEmpty()) {
            request.grant(request.getResources())
            return
        }

        // Only one request is kept pending. An older one is denied before it is replaced, so it is
        // not left unanswered.
        activity.pendingPermissionRequest?.deny()
        activity.pendingPermissionRequest = request


        activity.requestPermissionLauncher.launch(
                permissionsToRequest
        )
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // The slot is cleared only if it still holds this request, so a newer request is not lost.
        // The cancelled request is denied either way.
        if (activity.pendingPermissionRequest == request) {
            activity.pendingPermissionRequest = null
        }
        request.deny()
    }

    override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
    ): Boolean {
        // The bridge's return value tells the WebView whether the chooser was handled, and the
        // bridge then owns filePathCallback.
        return activity.bridge.showFileChooser(filePathCallback, fileChooserParams)
    }
}
