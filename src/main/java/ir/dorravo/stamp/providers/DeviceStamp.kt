/*
 * Gathers device, OS, identifier and screen details into a one-time map stamp named "device".
 * collectStampData pulls several helpers and the user configuration from the CoreComponent, reads
 * each value into a local, builds a nested screen map, and returns one flat map with that screen
 * map under "screen". It throws MetrixException when the CoreComponent is missing.
 */
package ir.dorravo.stamp.providers

import android.content.res.Configuration
import android.os.Build
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.stamp.MapStamp
import ir.dorravo.utils.common.toLowerCase
import java.util.Locale

/**
 * This is Single-Use Stamp which provides information about Device specification.
 */
internal object DeviceStamp : MapStamp.OneTime() {
    override val name: String
        get() = NAME

    override fun collectStampData(): Map<String, Any?> {
        val componentComponent = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve core component in stamp data provider")
        val deviceInfoHelper = componentComponent.deviceInfoHelper()
        val commonDeviceInfoHelper = componentComponent.commonDeviceInfoHelper()
        val deviceIdHelper = componentComponent.deviceIdHelper()
        val userConfiguration = componentComponent.userConfiguration()

        // Data
        val os: String = "android"
        val osVersionName = commonDeviceInfoHelper.getOSVersion()
        val osVersion = commonDeviceInfoHelper.getOSVersionCode()
        // displayLanguage gives a language name rather than a code, so the value depends on the
        // default locale, e.g. english rather than en.
        val deviceLang = Locale.getDefault().displayLanguage.toLowerCase()
        // imei, androidId and macAddress are read only through userConfiguration.getIfAllowed,
        // while the advertising and other identifiers below are read from the helpers directly.
        val imei: String? = userConfiguration.getIfAllowed { deviceInfoHelper.imei() }
        // IDs
        val androidId: String? = userConfiguration.getIfAllowed {
            deviceIdHelper.androidId
        }
        // When googleAdvertisingInfo is null, both androidAdId and limitAdEnabled become null;
        // oaidInfo is dereferenced without a null check.
        val androidAdId: String? = deviceIdHelper.googleAdvertisingInfo?.advertisingId
        val limitAdEnabled: Boolean? =
            deviceIdHelper.googleAdvertisingInfo?.isLimitAdTrackingEnabled
        val oaid: String? = deviceIdHelper.oaidInfo.oaid
        val limitedOaid: Boolean? = deviceIdHelper.oaidInfo.isLimitedOaidTracking
        val facebookAttributionId: String? = deviceIdHelper.facebookAttributionId
        val amazonAdvertisingId: String? = deviceIdHelper.amazonFireAdvertisingId
        val amazonLimit: Int? = deviceIdHelper.amazonFireLimitAdTracking

        // Device
        val model = commonDeviceInfoHelper.deviceModel
        val brand = commonDeviceInfoHelper.deviceBrand
        val manufacturer = commonDeviceInfoHelper.deviceManufacturer
        // These Build fields are read straight from the platform, unlike model, brand and
        // manufacturer, which come from commonDeviceInfoHelper.
        val board = Build.BOARD.toLowerCase()
        val product = Build.PRODUCT.toLowerCase()
        val deviceName = Build.DEVICE.toLowerCase()
        val displayName = Build.DISPLAY.toLowerCase()
        val bootloaderVersion = Build.BOOTLOADER.toLowerCase()
        val cpuAbi = commonDeviceInfoHelper.cpuAbiFromSupportedAbis
        val macAddress = userConfiguration.getIfAllowed { deviceInfoHelper.macAddress() }
        val isRooted = commonDeviceInfoHelper.isRooted
        val screenSize = deviceInfoHelper.screenHelper.screenSize
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout; the when
        // then maps small to 1 through xlarge to 4, e.g. a large screen gives 3, and an undefined
        // size gives null.
        val configLayoutSize =
            deviceInfoHelper.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val layoutSize = when (configLayoutSize) {
            Configuration.SCREENLAYOUT_SIZE_SMALL -> 1
            Configuration.SCREENLAYOUT_SIZE_NORMAL -> 2
            Configuration.SCREENLAYOUT_SIZE_LARGE -> 3
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> 4
            else -> {
                null
            }
        }

        // screenFormat masks the long bits the same way: long-yes becomes "long", long-no becomes
        // "normal", and anything else null.
        val screenLayout = mapOf(
            "layoutSize" to layoutSize,
            "width" to screenSize.x,
            "height" to screenSize.y,
            "density" to deviceInfoHelper.screenHelper.screenDensity,
            "orientation" to deviceInfoHelper.screenHelper.screenOrientation,
            "screenFormat" to when (
                deviceInfoHelper.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK
                ) {
                Configuration.SCREENLAYOUT_LONG_YES -> "long"
                Configuration.SCREENLAYOUT_LONG_NO -> "normal"
                else -> null
            }
        )

        // The key designName holds the deviceName value read from Build.DEVICE, and os is always
        // the literal android.
        return mapOf(
            "os" to os,
            "osVersionName" to osVersionName,
            "osVersion" to osVersion,
            "deviceLang" to deviceLang,
            "imei" to imei,
            "androidId" to androidId,
            "androidAdId" to androidAdId,
            "limitAdEnabled" to limitAdEnabled,
            "oaid" to oaid,
            "limitedOaid" to limitedOaid,
            "facebookAttributionId" to facebookAttributionId,
            "amazonAdvertisingId" to amazonAdvertisingId,
            "amazonLimit" to amazonLimit,
            "model" to model,
            "brand" to brand,
            "manufacturer" to manufacturer,
            "board" to board,
            "product" to product,
            "designName" to deviceName,
            "displayName" to displayName,
            "bootloaderVersion" to bootloaderVersion,
            "cpuAbi" to cpuAbi,
            "macAddress" to macAddress,
            "rooted" to isRooted,
            "screen" to screenLayout
        )
    }

    private const val NAME = "device"
}
