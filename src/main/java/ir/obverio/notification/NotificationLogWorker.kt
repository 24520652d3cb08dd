/*
 * Runs under WorkManager to report a notification event. It reads a link from its input data,
 * appends device and token parameters, and sends a GET to that link through the shared API client.
 * A response that is not successful gets one more attempt after a three-second pause before the
 * work fails. An exception makes WorkManager schedule a retry.
 */
package ir.obverio.notification

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.orhanobut.hawk.Hawk
import io.sentry.android.core.SentryLogcatAdapter
import app.network.ApiClientHolder

class NotificationLogWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        // A missing key and a non-string value both give null here, so the work fails at once
        // without retrying.
        val logUrl = inputData.keyValueMap["action_link"] as? String
        if (logUrl.isNullOrEmpty()) {
            SentryLogcatAdapter.d("NotificationLogWorker", "Invalid action link")
            return Result.failure()
        }
        return try {
            // The client is built on demand, so the request below has one even if nothing
            // configured it earlier.
            if (ApiClientHolder.api == null) ApiClientHolder.configure(applicationContext)

            if (ApiClientHolder.api
                    .sendNotificationLog(buildLogUrl(logUrl))
                    .execute()
                    .isSuccessful)
                Result.success()
            else {
                Thread.sleep(3000)
                if (ApiClientHolder.api
                        .sendNotificationLog(buildLogUrl(logUrl))
                        .execute()
                        .isSuccessful)
                    Result.success()
                else
                    Result.failure()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }


    companion object {

        /**
         * Parameters are joined with "&", so actionLink must already contain a query string; for
         * example "…/log?id=5" becomes
         * "…/log?id=5&android_version=33&firebase_sdk_version=24.0.1&token=…".
         */
        fun buildLogUrl(actionLink: String): String {
            return StringBuilder(actionLink)
                    .append("&android_version=${android.os.Build.VERSION.SDK_INT}")
                    .append("&firebase_sdk_version=24.0.1")
                    .append("&token=${Hawk.get<String>("fcm_token")}")
                    .toString()
        }

    }

}
