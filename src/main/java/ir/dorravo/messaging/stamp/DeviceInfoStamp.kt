/*
 * Gathers device identifiers and hardware properties into one map, computed on first serialization
 * and cached by OneTimeComputedStamp, so every later payload carries the same values. It reads
 * from four objects of the component: the device info provider, the device info helper, the user
 * configuration and the device id helper.
 */
package ir.dorravo.messaging.stamp

import ir.dorravo.di.MetrixComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

/**
 * Contains device properties in a persistent manner
 * so these properties can be attached to the events.
 */
internal object DeviceInfoStamp : OneTimeComputedStamp() {

    private lateinit var metrix: MetrixComponent
    /**
     * Literal reported as the os value, independent of the helpers.
     */
    private const val ANDROID = "android"

    override val type: ParcelStampType
        get() = ParcelStampType.DEVICE_INFO_STAMP

    /**
     * A failure here propagates out of the lazy initializer, leaving parcelData unset, so the next
     * serialization tries again.
     */
    override fun collectStampData(): Map<String, Any?> {
        metrix = MetrixInternals.getComponent(MetrixComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
        val deviceInfoProvider = metrix.deviceInfoProvider()
        val deviceInfoHelper = metrix.deviceInfoHelper()
        val configuration = metrix.userConfiguration()
        val deviceIdHelper = metrix.deviceIdHelper()

        // IMEI, Android ID and MAC address are passed as unevaluated function references, so
        // whether they run is left to ifDeviceIdCollectionEnabled under the user configuration.
        // googleAdvertisingInfo may be null, making both of its entries null, while oaidInfo is
        // read without a null check. screen holds a nested map from screenInfo.toMap rather than a
        // flat value.
        return mapOf(
            "os" to ANDROID,
            "osVersionName" to deviceInfoHelper.OSVersion,
            "osVersion" to deviceInfoHelper.OSVersionCode,
            "deviceLang" to deviceInfoProvider.deviceLanguage,
            "imei" to configuration.ifDeviceIdCollectionEnabled(deviceInfoProvider::getIMEI),
            "androidId" to configuration.ifDeviceIdCollectionEnabled(deviceIdHelper::getAndroidId),
            "androidAdId" to deviceIdHelper.googleAdvertisingInfo?.advertisingId,
            "limitAdEnabled" to deviceIdHelper.googleAdvertisingInfo?.isLimitAdTrackingEnabled,
            "oaid" to deviceIdHelper.oaidInfo.oaid,
            "limitedOaid" to deviceIdHelper.oaidInfo.isLimitedOaidTracking,
            "facebookAttributionId" to deviceIdHelper.facebookAttributionId,
            "amazonAdvertisingId" to deviceIdHelper.amazonFireAdvertisingId,
            "amazonLimit" to deviceIdHelper.amazonFireLimitAdTracking,
            "model" to deviceInfoHelper.deviceModel,
            "brand" to deviceInfoHelper.deviceBrand,
            "manufacturer" to deviceInfoHelper.deviceManufacturer,
            "board" to deviceInfoProvider.deviceBoard,
            "product" to deviceInfoProvider.deviceProduct,
            "designName" to deviceInfoProvider.deviceDesignName,
            "displayName" to deviceInfoProvider.deviceDisplayName,
            "bootloaderVersion" to deviceInfoProvider.deviceBootloaderVersion,
            "cpuAbi" to deviceInfoHelper.cpuAbiFromSupportedAbis,
            "macAddress" to configuration.ifDeviceIdCollectionEnabled(deviceInfoProvider::getMacAddress),
            "rooted" to deviceInfoHelper.isRooted,
            "screen" to deviceInfoProvider.screenInfo.toMap(),
        )
    }
}
