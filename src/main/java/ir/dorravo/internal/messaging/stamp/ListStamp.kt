package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.utils.MoshiUtils

import java.io.IOException

/**
 * [ListStamp] is a parcel stamp that contains one or more key-value pairs.
 * Each [ListStamp] is serialized into a list of maps in messages.
 */
sealed class ListStamp : ParcelStamp() {

    /**
     * You should return a list of the N maps containing key values of your data.
     */
    abstract fun collectStampData(): List<Map<String, Any?>>

    /**
     * Use [OneTime] to create [ListStamp]s that are not going to change.
     * This type of stamp is suitable for static data like App ID, App Version, etc. that remain the same while the user uses the app.
     */
    abstract class OneTime : ListStamp() {
        // Kotlin's lazy delegate defaults to synchronized mode, so collectStampData runs at most
        // once even when several threads serialize this stamp at the same time.
        private val parcelData: List<Map<String, Any?>> by lazy {
            collectStampData()
        }

        @Throws(IOException::class)
        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            // Every message reuses the first sampled list, so later changes in the source data
            // never show up here.
            MoshiUtils.writeStampData(moshi, writer, parcelData)
        }
    }

    /**
     * Use [Dynamic] to create [ListStamp]s that are not fixed and can change during app lifecycle.
     */
    abstract class Dynamic : ListStamp() {
        @Throws(IOException::class)
        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            // The data is sampled again on each serialization, so two messages built moments apart
            // may carry different values.
            MoshiUtils.writeStampData(moshi, writer, collectStampData())
        }
    }

}
