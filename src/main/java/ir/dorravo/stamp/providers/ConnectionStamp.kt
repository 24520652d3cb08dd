/*
 * Reports the device's current connection as a one-time map stamp named "connection".
 * collectStampData first resolves a NetworkType through the CoreComponent's network helper, using
 * the capabilities API on Android M and later and the older active-network-info API below it, then
 * flattens that NetworkType into a map whose extra keys depend on whether it is cellular or Wi-Fi.
 * Any exception while detecting the type is logged and turns into Unknown, so only a missing
 * CoreComponent makes the method throw.
 */
package ir.dorravo.stamp.providers

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import ir.dorravo.di.CoreComponent
import ir.dorravo.info.NetworkType
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.stamp.MapStamp

/**
 * This is a one time Stamp. It provides network information like network type, network availability, network
 * generation, and some information that is specified according to each network type.
 */
internal object ConnectionStamp : MapStamp.OneTime() {
    override val name: String
        get() = NAME

    override fun collectStampData(): Map<String, Any?> {
        // Throws MetrixException when no CoreComponent is registered; this lookup sits outside the
        // try, so it is not turned into Unknown.
        val componentComponent = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve core component in stamp data provider")
        val networkInfoHelper = componentComponent.networkInfoHelper()
        val networkType: NetworkType = try {
            // Without the ACCESS_NETWORK_STATE permission no connectivity query is made and the
            // type is Unknown, not Disconnected.
            if (networkInfoHelper.context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A null ConnectivityManager, or null capabilities when there is no active
                    // network, both yield Disconnected.
                    networkInfoHelper.connectivityManager()
                        ?.run {
                            val activeNetwork = networkInfoHelper.connectivityManager()?.activeNetwork
                            getNetworkCapabilities(activeNetwork)?.run {
                                when {
                                    // Branch order decides mixed cases: a network carrying both
                                    // Wi-Fi and VPN transports is reported as Wifi, and VPN is
                                    // chosen only when neither Wi-Fi nor cellular is present.
                                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                        // this cast is enough since we check for wifi transport before - this is not a problem
                                        NetworkType.Wifi(
                                            networkInfoHelper.wifiRouterBssId(
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                    // transportInfo exists only from Android Q; below
                                                    // it, or when the info is not a WifiInfo, null is
                                                    // passed to wifiRouterBssId.
                                                    transportInfo as? WifiInfo
                                                } else {
                                                    null
                                                }
                                            )
                                        )
                                    }
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                        networkInfoHelper.cellularInfo()
                                    }
                                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                                        NetworkType.Vpn
                                    }
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                        NetworkType.Ethernet
                                    }
                                    else -> {
                                        NetworkType.Unknown
                                    }
                                }
                            } ?: NetworkType.Disconnected
                        } ?: NetworkType.Disconnected
                } else { // if OS version is below Android M (23)
                    // Below Android M the deprecated activeNetworkInfo and its type field are used instead of
                    // getNetworkCapabilities().

                    networkInfoHelper.connectivityManager()
                        ?.run {

                            @Suppress("DEPRECATION")
                            activeNetworkInfo?.run {
                                // A network info that exists but is not connected counts as
                                // Disconnected, as does a missing one.
                                if (isConnected) {
                                    when (type) {
                                        ConnectivityManager.TYPE_WIFI -> {
                                            @Suppress("DEPRECATION")
                                            NetworkType.Wifi(networkInfoHelper.wifiRouterBssId(null))
                                        }
                                        ConnectivityManager.TYPE_MOBILE -> {
                                            networkInfoHelper.cellularInfo()
                                        }
                                        ConnectivityManager.TYPE_VPN -> {
                                            NetworkType.Vpn
                                        }
                                        ConnectivityManager.TYPE_ETHERNET -> {
                                            NetworkType.Ethernet
                                        }
                                        else -> {
                                            NetworkType.Unknown
                                        }
                                    }
                                } else {
                                    NetworkType.Disconnected
                                }
                            } ?: NetworkType.Disconnected
                        } ?: NetworkType.Disconnected
                }
            } else {
                @Suppress("KotlinConstantConditions")
                (// if the network state permission is not granted
                    NetworkType.Unknown
                    )

            }
        } catch (e: Exception) { // we need to catch all the exceptions
            // Catches every exception from the permission check and system calls, so a failing
            // query yields Unknown instead of aborting the stamp.
            Mlog.error("Utils", "Failed to get network type in NetworkInfoHelper", e)
            NetworkType.Unknown
        }
        // Every result has connectionType; only Cellular and Wifi add further keys, so Vpn,
        // Ethernet, Unknown and Disconnected produce a one-entry map.
        val dataToSend = networkType.run {
            mutableMapOf<String, Any?>().apply {
                putAll(
                    "connectionType" to type
                )
                if (this@run is NetworkType.Cellular) {
                    // The label is needed because the local networkType variable would otherwise
                    // shadow the Cellular property of the same name.
                    put("networkType", this@run.networkType)
                    // dataAvailability is written as true for every cellular result, without any
                    // further check.
                    put("dataAvailability", true)
                    put("networkGeneration", networkGeneration)
                    put("mnc", mnc)
                    put("mcc", mcc)
                    put("gsmCid", gsmCid)
                    put("gsmLac", gsmLac)
                } else if (this@run is NetworkType.Wifi) {
                    put("wifiRouterBSSId", wifiRouterBssId)
                }
            }
        }
        return dataToSend
    }

    private const val NAME = "connection"
}
