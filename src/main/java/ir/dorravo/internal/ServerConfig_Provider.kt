/*
 * Lazily builds one ServerConfig from the lifecycle, network courier and storage providers on the
 * first get call, then returns that same cached instance on every later call.
 */
package ir.dorravo.internal

import ir.dorravo.internal.network.NetworkCourier_Provider
import ir.dorravo.internal.utils.common.di.Provider

internal object ServerConfig_Provider : Provider<ServerConfig> {
    private lateinit var instance: ServerConfig

    override fun get(): ServerConfig {
        if (::instance.isInitialized.not()) {
            instance =
                ServerConfig(
                    MetrixGlobalLifecycle_Provider.get(),
                    NetworkCourier_Provider.get(),
                    MetrixStorage_Provider.get()
                )
        }
        return instance
    }
}
