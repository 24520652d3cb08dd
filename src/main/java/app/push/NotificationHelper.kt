package app.push

import app.image.BitmapLoader
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.orhanobut.hawk.Hawk

import ir.obverio.R

/**
 * Builds the custom "judge details" notification of the watch pushes.
 */
public object NotificationHelper {

    /**
 * Notification Helper
 */

    @JvmStatic
    fun buildNotification(
        context: Context,
        title: String?,
        text: String?,
        imageUrl: String?,
        channelName: String,
    ): NotificationBuilder {

        val contentSmallView =
            RemoteViews(context.packageName, R.layout.notification_judge_details)
        contentSmallView.setTextViewText(R.id.notification_judge_details_title, title)
        contentSmallView.setTextViewText(R.id.notification_judge_details_text, text)

        // The same bitmap fills the custom layout and the large icon.
        val bitmap: Bitmap = BitmapLoader.loadImageWithRetry(context, imageUrl)

        contentSmallView.setImageViewBitmap(R.id.notification_judge_details_product_img, bitmap)

        var mBuilder = NotificationBuilder(context.applicationContext, channelName)
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(text)

        mBuilder.setContent(contentSmallView)

        mBuilder.setSmallIcon(R.drawable.ic_obverio_test)
        mBuilder.setLargeIcon(bitmap)

        // Without either preference, defaults are 4 with priority -1; the alert preference raises
        // them to 5 with priority 1.
        var d = 4
        var pri = -1

        if (Hawk.get(context.applicationContext.getString(R.string.is_notification_alert), false)) {
            d = 5
            pri = 1
        }

        // The vibrate preference adds bit 2 to whatever defaults are set, so both preferences
        // together give 5 or 2 = 7.
        if (Hawk.get(context.applicationContext.getString(R.string.is_notification_viber), false)) {
            d = d or 2
            pri = 1
        }
        mBuilder.setDefaults(d)
        mBuilder.setPriority(pri)
        // A one-entry pattern of 0 ms is set after the defaults.
        mBuilder.setVibrate(longArrayOf(0))
        return mBuilder
    }
}
