/*
 * Connects a WebView file-input request to the Android system chooser. showFileChooser normalizes
 * the accepted types and decides whether a camera capture can be offered. It may ask for the
 * CAMERA permission first, and launchChooser then opens a GET_CONTENT chooser with an optional
 * capture intent beside it. handleResult passes the picked URIs, or the camera's MediaStore entry,
 * to the stored callback. filePathCallback, cameraImageUri and pendingParams carry one request
 * across these steps, and cancelRequest resets all three. Both launchers are registered during
 * construction, so the handler must be built before its caller reaches the STARTED state.
 */
package filechooser

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ir.obverio.R

class FileChooserHandler(
    caller: ActivityResultCaller,
    private val activity: FragmentActivity,
) {
    /**
     * Callback of the current request; it is answered once and then cleared.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * MediaStore entry created for a camera capture; it is deleted when the result does not hand
     * it back.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Settings of one chooser request, kept while the permission answer is awaited.
     */
    private class ChooserParams(
        val acceptTypes: List<String>,
        val allowMultiple: Boolean,
        val captureType: String?,
    )

    /**
     * Set only while a CAMERA permission request is outstanding; handleCameraPermissionResult
     * consumes it.
     */
    private var pendingParams: ChooserParams? = null

    private val chooserLauncher =
        caller.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleResult,
        )

    private val permissionLauncher =
        caller.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::handleCameraPermissionResult,
        )

    /**
     * Answers any outstanding callback with null and deletes an unused capture entry, so the next
     * request starts from empty state.
     */
    fun cancelRequest() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        deleteCapturedEntry(cameraImageUri)
        cameraImageUri = null
        pendingParams = null
    }

    /**
     * A failed delete is only logged, so cleanup never interrupts the flow.
     */
    private fun deleteCapturedEntry(uri: Uri?) {
        uri ?: return
        try {
            activity.contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun launchChooser(params: ChooserParams, cameraPermissionGranted: Boolean) {
        val acceptTypes = params.acceptTypes
        val getContentIntent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = if (acceptTypes.size == 1) acceptTypes.first() else "*/*"
                if (acceptTypes.size > 1) {
                    putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.toTypedArray())
                }
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.allowMultiple)
            }

        // The capture intent exists only when a capture type was chosen and permission is granted.
        // If the MediaStore insert throws or returns null, the chooser is shown without a camera
        // option.
        val cameraIntent: Intent? =
            params.captureType
                ?.takeIf { cameraPermissionGranted }
                ?.let { captureAction ->
                    // The captured photo or video is written to a new MediaStore entry.
                    val isVideo = captureAction == MediaStore.ACTION_VIDEO_CAPTURE
                    val mimeType = if (isVideo) "video/mp4" else "image/jpeg"
                    val capturedUri =
                        try {
                            val collection =
                                if (isVideo) {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                } else {
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }
                            // The RELATIVE_PATH column needs API 29, which matches showFileChooser
                            // offering capture only from Q onward.
                            val relativeDir =
                                (if (isVideo) "Movies/" else "Pictures/") +
                                    activity.getString(R.string.app_name)
                            val values =
                                ContentValues().apply {
                                    put(
                                        MediaStore.MediaColumns.DISPLAY_NAME,
                                        if (isVideo) {
                                            "VID_${System.currentTimeMillis()}.mp4"
                                        } else {
                                            "IMG_${System.currentTimeMillis()}.jpg"
                                        },
                                    )
                                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir)
                                }
                            activity.contentResolver.insert(collection, values)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } ?: return@let null
                    // Recorded before launch so handleResult and cancelRequest can return or
                    // delete this entry.
                    cameraImageUri = capturedUri
                    Intent(captureAction).apply { putExtra(MediaStore.EXTRA_OUTPUT, capturedUri) }
                }

        val chooser =
            Intent.createChooser(getContentIntent, activity.getString(R.string.choose_file))
                .apply {
                    if (cameraIntent != null) {
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
                    }
                }

        // If launching throws, cancelRequest answers the callback with null and removes the
        // capture entry.
        try {
            chooserLauncher.launch(chooser)
        } catch (_: Exception) {
            cancelRequest()
        }
    }

    /**
     * Returns false only when no callback is given; otherwise it returns true, and the files
     * arrive later through handleResult.
     */
    fun showFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // Ends any earlier request before this one takes over the shared state.
        cancelRequest()

        this.filePathCallback = filePathCallback
        filePathCallback ?: return false

        val mimeTypes = MimeTypeUtils.MIME_TYPES
        val rawAccept = params?.acceptTypes ?: emptyArray()
        val acceptTypes =
            rawAccept
                .flatMap { it.split(',') }
                .map { it.trim().lowercase() }
                .filter { it.isNotEmpty() }
                .map { type ->
                    if (type.startsWith(".")) {
                        val ext = type.removePrefix(".").lowercase()
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                            ?: mimeTypes[ext]
                            ?: "*/*"
                    } else type
                }
                .distinct()
                .ifEmpty { listOf("*/*") }

        val allowMultiple = params?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        // Video is tested before image, so accept types matching both offer video capture. The
        // capture is dropped when no activity resolves its action.
        val captureType: String? =
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> null
                MimeTypeUtils.matchesAccept("video", acceptTypes) ->
                    MediaStore.ACTION_VIDEO_CAPTURE
                MimeTypeUtils.matchesAccept("image", acceptTypes) ->
                    MediaStore.ACTION_IMAGE_CAPTURE
                else -> null
            }.takeIf { it == null || Intent(it).resolveActivity(activity.packageManager) != null }

        val chooserParams = ChooserParams(acceptTypes, allowMultiple, captureType)
        // Permission is requested only when a capture will be offered and is not yet granted; the
        // chooser then opens from the permission callback.
        if (captureType != null &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED
        ) {
            pendingParams = chooserParams
            try {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            } catch (_: Exception) {
                // The permission request could not be launched: show the chooser without the
                // camera option.
                pendingParams = null
                launchChooser(chooserParams, cameraPermissionGranted = false)
            }
            return true
        }
        // Reached with the permission granted or with no capture type, in which case the flag has
        // no effect.
        launchChooser(chooserParams, cameraPermissionGranted = true)
        return true
    }

    private fun handleCameraPermissionResult(granted: Boolean) {
        // Results with nothing pending are ignored, for example after cancelRequest cleared the
        // settings.
        val params = pendingParams ?: return
        pendingParams = null
        launchChooser(params, granted)
    }

    private fun handleResult(result: ActivityResult) {
        // State is taken and cleared first, so each result is handled once.
        val callback = filePathCallback
        filePathCallback = null
        val fallbackUri = cameraImageUri
        cameraImageUri = null

        // On cancel or failure, the capture entry is deleted and the callback receives null.
        if (result.resultCode != Activity.RESULT_OK) {
            deleteCapturedEntry(fallbackUri)
            callback?.onReceiveValue(null)
            return
        }
        if (callback == null) return

        val data = result.data
        // Clip data (multiple picks) is tried first, then the single data URI, then the capture
        // entry. Example: a camera app returning RESULT_OK with null data yields [cameraImageUri].
        val uris =
            when {
                data == null ->
                    null

                data.clipData != null -> {
                    val clipData = data.clipData!!
                    (0 until clipData.itemCount)
                        .mapNotNull { clipData.getItemAt(it).uri }
                        .takeIf { it.isNotEmpty() }
                        ?.toTypedArray()
                        ?: data.data?.let { arrayOf(it) }
                }

                data.data != null ->
                    arrayOf(data.data!!)

                else -> null
            } ?: if (fallbackUri != null) arrayOf(fallbackUri) else null

        // When the user picked other files instead of the capture, the empty capture entry is
        // removed from MediaStore.
        if (fallbackUri != null && uris?.contains(fallbackUri) != true) {
            deleteCapturedEntry(fallbackUri)
        }
        callback.onReceiveValue(uris)
    }
}
