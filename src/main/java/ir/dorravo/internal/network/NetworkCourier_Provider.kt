/*
 * Lazily builds one NetworkCourier, and with it one Retrofit client, from the shared Moshi
 * provider, then returns it on every later call.
 */
package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.utils.common.di.Provider

internal object NetworkCourier_Provider : Provider<NetworkCourier> {
    private lateinit var instance: NetworkCourier

    override fun get(): NetworkCourier {
        if (::instance.isInitialized.not()) {
            instance = NetworkCourier(MetrixMoshi_Provider.get())
        }
        return instance
    }
}
