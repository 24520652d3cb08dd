/*
 * Routes a tapped push notification to what it asks for. handleIntent first queues a network-bound
 * log job for any opened action link. It then passes a push payload's data map to a handler built
 * from that map. For intents with plain extras, it opens the box for the notification id and then
 * either opens a "uri" extra or writes simple-notification extras back into the same intent.
 */
package app.push

import androidx.work.Data
import app.box.BoxUtils
import app.config.AppConfig
import app.network.ApiClientHolder
import com.google.firebase.messaging.RemoteMessage as RemoteMessagePayload
import app.image.BitmapLoader
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager as WorkManagerHelper

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.google.gson.JsonSyntaxException

import io.sentry.android.core.SentryLogcatAdapter

import ir.obverio.notification.MessagingService
import ir.obverio.notification.NotificationLogWorker

import java.util.Collections
import java.util.concurrent.TimeUnit

import org.json.JSONObject

object PushIntentHandler {
    /**
     * Handles an opened notification intent: logs its action link, then hands the push to its handler
     * or fills the intent with the simple notification extras.
     */
    @JvmStatic
    fun handleIntent(context: Context, intent: Intent?) {
        val payload = intent?.extras?.get("remote_message") as RemoteMessagePayload?
        val extras = payload?.data
        intent?.extras?.let { bundle ->
            val titleText = bundle.get("remote_message")?.toString() ?: ""
            // Logging runs before the early return below, so an intent carrying only an action
            // link is still logged.
            bundle.getString("opened_action_link")?.let { actionLink ->
                enqueueLogWork(context, actionLink)
            }
        }
        // Returns when there is no payload data map and no non-empty "notif_id" extra; an intent
        // with only "uri" does nothing beyond logging.
        if (extras == null && intent?.extras?.getString("notif_id").isNullOrEmpty()) {
            return
        }
        // The payload's own "notif_id" takes precedence over the intent extra, and both may be
        // null when payload data exists.
        val notifId = extras?.get("notif_id") ?: intent?.extras?.getString("notif_id")
        if (extras != null) {
            val pushHandler = MessagingService.createPushHandler(extras)
            // The handler gets a fresh intent holding only notif_id, not the original intent's
            // extras.
            val fcmAction = Intent().apply {
                putExtra("notif_id", notifId)
            }
            pushHandler.pushOpen(extras, fcmAction)
        } else {
            val notifFlag = intent?.extras?.getString("notif_flag")

            val notifData = intent?.extras?.getString("notif_data")
            notifId?.let {
                val notificationIdStr = it.toString()
                if (notificationIdStr.isNotEmpty()) {
                    BoxUtils.openBox(notificationIdStr)
                }
            }
            // A "uri" extra ends handling here, so the caller's intent then gets no
            // simple-notification extras.
            intent?.extras?.getString("uri")?.let {
                BitmapLoader.openUrl(context, it)
                return
            }
            val simpleNotificationPaloadBundle =
                (buildSimpleNotificationBundle(notifFlag, notifData))
            // This changes the caller's intent, so the caller must read these extras only after
            // this method returns.
            intent?.putExtras(simpleNotificationPaloadBundle)
        }
    }

    @JvmStatic
    fun enqueueLogWork(context: Context, actionLink: String) {
        // Work runs only on a connected network; the remaining limits are left off.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val data = Data(hashMapOf<String, Any>("action_link" to actionLink))
        Data.toByteArrayInternal(data)

        val builder = OneTimeWorkRequest.Builder(NotificationLogWorker::class.java)
        builder.setInputData(data)
        builder.setConstraints(constraints)

        // When the worker asks for a retry, exponential backoff doubles the delay on each attempt.
        val request: OneTimeWorkRequest = builder.setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL, 3L, TimeUnit.SECONDS
        ).build()
        // No unique work name is used, so opening the same link twice queues two separate log
        // jobs.
        WorkManagerHelper.getInstance(context).enqueue(Collections.singletonList(request))
    }

    @JvmStatic
    fun buildSimpleNotificationBundle(
        notifFlag: String?,
        notifData: String?,
    ): Bundle {
        val simpleNotificationPaloadBundle = Bundle()
        // Every bundle carries this flag, even for an unknown or null flag, which adds nothing
        // else.
        simpleNotificationPaloadBundle.putBoolean("is_simple_notification", true)
        when (notifFlag) {
            "dialog" -> {
                // Parse failures are logged and become null, and Gson also returns null for null
                // notifData, so "notif_data" is then stored as null rather than left out.
                val parceled = try {
                    ApiClientHolder.gson.fromJson(
                        notifData, ir.obverio.models.NotificationDialogData::class.java
                    )
                } catch (ex: JsonSyntaxException) {
                    SentryLogcatAdapter.d("Util", "parsJson: " + ex.message)
                    null
                } catch (ex: Exception) {
                    SentryLogcatAdapter.d("Util", "parsJson: " + ex.message)
                    null
                }
                simpleNotificationPaloadBundle.putParcelable("notif_data", parceled)
            }

            "show_page" -> {
                val type = if (!notifData.isNullOrEmpty()) {
                    try {
                        // optString returns "" for a missing key, and takeIf turns that into null,
                        // so a missing, empty or unparseable type adds no extra.
                        JSONObject(notifData).optString("type")!!.takeIf(String::isNotEmpty)
                    } catch (ex: Exception) {
                        SentryLogcatAdapter.d("PushHandlerExtension", "getNotificationPageType: " + ex.message)
                        null
                    }
                } else {
                    null
                }
                when (type) {
                    "my-reports" -> {
                        // For example, notifData {"type":"my-reports"} gives the configured base
                        // URL followed by "/user/reports/".
                        simpleNotificationPaloadBundle.putString(
                            "web_view_uri",
                            AppConfig.baseUrl() + "/user/reports/"
                        )
                    }
                }
            }
        }
        return simpleNotificationPaloadBundle
    }
}
