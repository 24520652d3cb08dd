package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.utils.MoshiUtils

import java.io.IOException

/**
 * [MapStamp] is a parcel stamp that contains one or more key-value pairs.
 * Each [MapStamp] is serialized into a map in messages.
 *
 *
 * There are two types of [MapStamp]:
 * [OneTime] [MapStamp]s are sampled one time and the values are fixed while the application is actively running.
 * Use this type only for properties that cannot be changed during the current app lifecycle.
 *
 * [Dynamic] [MapStamp]s are sampled again each time they are serialized.
 * Use this type for timely updated properties like sessionId, eventIndex, etc.
 *
 * You must register your [MapStamp] to be sent in messages using the function [registerStamp]
 */
sealed class MapStamp : ParcelStamp() {

    /**
     * You should return a map containing key values of your data.
     */
    abstract fun collectStampData(): Map<String, Any?>

    /**
     * Use [OneTime] to create [MapStamp]s that are not going to change.
     * This type of stamp is suitable for static data like App ID, App Version, etc. that remain the same while the user uses the app.
     */
    abstract class OneTime : MapStamp() {

        // This is filled on the first read through either stampData or toJson, and both then
        // return the same map instance.
        private val parcelData: Map<String, Any?> by lazy {
            collectStampData()
        }

        /**
         * The stamp data provided by the abstract function [collectStampData].
         * It is collected lazily, only once.
         */
        val stampData: Map<String, Any?>
            get() = parcelData

        // This is final so that subclasses can't bypass the cached map. Overriding it could make
        // stampData and the serialized output disagree.
        @Throws(IOException::class)
        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            // The cached map is written here. If collectStampData threw on the first access, the
            // lazy delegate stays unset and the next call tries again.
            MoshiUtils.writeStampData(moshi, writer, parcelData)
        }
    }

    /**
     * Use [Dynamic] to create [MapStamp]s that are not fixed and can change during app lifecycle.
     */
    abstract class Dynamic : MapStamp() {
        @Throws(IOException::class)
        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            // This calls collectStampData on every serialization, so the method must be quick and
            // must not rely on earlier results.
            MoshiUtils.writeStampData(moshi, writer, collectStampData())
        }
    }

}
