/*
 * Builds a map describing the app once and caches it through OneTimeComputedStamp, so later
 * serializations reuse the values read first for as long as this object lives.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

/**
 * This stamp is about app the SDK is running on.
 */
internal object AppInfoStamp : OneTimeComputedStamp() {

    private lateinit var metrix: MetrixComponent

    override val type: ParcelStampType
        get() = ParcelStampType.APP_INFO_STAMP

    override fun collectStampData(): Map<String, Any?> {
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")

        val applicationInfoHelper = metrix.applicationInfoHelper()

        // getApplicationDetails may return null; each field read from it then becomes a null entry
        // while its key stays in the map.
        val applicationDetails = applicationInfoHelper.getApplicationDetails()
        // sdkVersion and engineName are literals, not read from the component.
        return mapOf(
            "versionCode" to applicationInfoHelper.getApplicationVersionCode(),
            "versionName" to applicationDetails?.appVersion,
            "packageName" to applicationDetails?.packageName,
            "sdkVersion" to "1.6.0",
            "fit" to applicationDetails?.installationTime,
            "lut" to applicationDetails?.lastUpdateTime,
            "engineName" to "android",
            "installer" to applicationDetails?.installer
        )
    }
}
