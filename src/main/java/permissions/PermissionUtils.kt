/*
 * Two checks for a web permission request: isAllowed decides whether the page may have it at all,
 * and getPermissionsToRequest lists the runtime permissions still to ask the user for.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.core.content.ContextCompat
import app.config.AppConfig
import java.util.Locale

/**
 * Web permission requests (camera, microphone) of the web home: allowed only for https pages of
 * the site, mapped to the Android permissions they need.
 */
object PermissionUtils {

    @JvmStatic
    fun isAllowed(scheme: String?, resources: Array<String>, host: String?): Boolean {
        if (scheme?.lowercase(Locale.ROOT) != "https" || host == null) return false
        val domain = AppConfig.getDomain().lowercase(Locale.ROOT)
        val h = host.lowercase(Locale.ROOT)
        // The leading dot keeps look-alike hosts out: for domain example.com, shop.example.com
        // passes and badexample.com fails.
        if (h != domain && !h.endsWith(".$domain")) return false
        // Every resource must be camera or microphone; an empty array passes, as all() is true
        // when there are no elements.
        return resources.all { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
    }

    /** The Android permissions the resources need that the app does not hold yet. */
    @JvmStatic
    fun getPermissionsToRequest(context: Context, resources: Array<String>): Array<String> =
        resources.mapNotNull {
            // With [video, video, audio] and nothing granted the result is [CAMERA, RECORD_AUDIO],
            // distinct dropping the repeat; with the camera already granted it is only
            // [RECORD_AUDIO].
            when (it) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                else -> null
            }
        }.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.distinct().toTypedArray()
}
