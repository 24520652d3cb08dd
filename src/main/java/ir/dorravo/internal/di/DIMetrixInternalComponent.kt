/*
 * Exposes the internal SDK objects through the MetrixInternalComponent interface by passing each
 * accessor to its object provider, so every component instance hands out the same shared objects.
 * The Builder only records the module in MetrixInternalModule_Provider, and build creates a
 * component without checking that a module was given. Callers must give a module before context()
 * is first called.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.MetrixGlobalLifecycle
import ir.dorravo.internal.MetrixGlobalLifecycle_Provider
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.MetrixStorage_Provider
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.ServerConfig_Provider
import ir.dorravo.internal.network.NetworkCourier
import ir.dorravo.internal.network.NetworkCourier_Provider
import ir.dorravo.internal.sentry.CrashReporter
import ir.dorravo.internal.sentry.CrashReporter_Provider
import ir.dorravo.internal.utils.common.AdvertisingInfoProvider
import ir.dorravo.internal.utils.common.AdvertisingInfoProvider_Provider
import ir.dorravo.internal.utils.common.ApplicationInfoHelper
import ir.dorravo.internal.utils.common.ApplicationInfoHelper_Provider
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.DeviceInfoHelper_Provider
import ir.dorravo.internal.utils.common.ManifestReader
import ir.dorravo.internal.utils.common.ManifestReader_Provider

internal class DIMetrixInternalComponent private constructor() : MetrixInternalComponent {
    override fun advertisingInfoProvider(): AdvertisingInfoProvider {
        return AdvertisingInfoProvider_Provider.get()
    }

    override fun applicationInfoHelper(): ApplicationInfoHelper {
        return ApplicationInfoHelper_Provider.get()
    }

    /**
     * Only works once the builder's metrixInternalModule call has stored a module; otherwise the
     * first call throws from the uninitialized lateinit in MetrixInternalModule_Provider.
     */
    override fun context(): Context {
        return Context_Provider.get()
    }

    override fun crashReporter(): CrashReporter {
        return CrashReporter_Provider.get()
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        return DeviceInfoHelper_Provider.get()
    }

    override fun globalLifecycle(): MetrixGlobalLifecycle {
        return MetrixGlobalLifecycle_Provider.get()
    }

    override fun manifestReader(): ManifestReader {
        return ManifestReader_Provider.get()
    }

    override fun metrixMoshi(): MetrixMoshi {
        return MetrixMoshi_Provider.get()
    }

    override fun metrixStorage(): MetrixStorage {
        return MetrixStorage_Provider.get()
    }

    override fun networkCourier(): NetworkCourier {
        return NetworkCourier_Provider.get()
    }

    override fun serverConfig(): ServerConfig {
        return ServerConfig_Provider.get()
    }

    internal class Builder {
        /**
         * Returns a new component on each call, but all of them read the same provider objects, so
         * they share one set of instances.
         */
        fun build(): MetrixInternalComponent {
            return DIMetrixInternalComponent()
        }

        /**
         * Stores the module globally as a side effect, replacing any module set earlier, though a
         * context already cached by Context_Provider stays as it was.
         */
        fun metrixInternalModule(metrixInternalModule: MetrixInternalModule): Builder {
            MetrixInternalModule_Provider.set(metrixInternalModule)
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
