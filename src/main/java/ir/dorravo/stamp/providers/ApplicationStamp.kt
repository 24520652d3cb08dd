/*
 * Collects application details into a one-time map stamp named "app". collectStampData looks up
 * the CoreComponent through MetrixInternals, reads the version code, application details and
 * engine flavor from it, and returns them as one flat map.
 */
package ir.dorravo.stamp.providers

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.stamp.MapStamp

/**
 * This is a one time stamp. It provides Application information like versionName, packageName, sdkVersion ..
 */
internal object ApplicationStamp : MapStamp.OneTime() {
    override val name: String
        get() = NAME

    override fun collectStampData(): Map<String, Any?> {
        // Throws MetrixException when no CoreComponent is registered, so the stamp cannot be built
        // before that component exists.
        val componentComponent = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve core component in stamp data provider")
        val appInfoHelper = componentComponent.applicationInfoHelper()
        val applicationDetails = appInfoHelper.getApplicationDetails()
        val versionCode = appInfoHelper.getApplicationVersionCode()

        // When getApplicationDetails returns null, each key read from it maps to null rather than
        // being left out, so the map keeps the same eight keys.
        return mapOf(
            "versionCode" to versionCode,
            "versionName" to applicationDetails?.appVersion,
            "packageName" to applicationDetails?.packageName,
            "sdkVersion" to "2.7.0",
            "fit" to applicationDetails?.installationTime,
            "lut" to applicationDetails?.lastUpdateTime,
            "engineName" to componentComponent.engineRegistry().engineFlavor,
            "installer" to applicationDetails?.installer
        )
    }

    private const val NAME = "app"
}
