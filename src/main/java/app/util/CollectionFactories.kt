/*
 * Joins the platform's default X.509 trust managers into one CompositeTrustManager.
 */
package app.util

import android.content.Context
import app.net.CompositeTrustManager
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** Builds the app's TLS trust for old devices. */
object CollectionFactories {
    /** The system's trust managers, joined: a chain is trusted if any of them accepts it. */
    @JvmStatic
    fun createTrustManager(context: Context): CompositeTrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory fall back to the system's default trusted
        // certificates.
        factory.init(null as KeyStore?)
        // Only X509TrustManager instances are kept; trust managers of any other kind are dropped.
        return CompositeTrustManager(factory.trustManagers.filterIsInstance<X509TrustManager>())
    }
}
