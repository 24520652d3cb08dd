/*
 * Runs once per process. It sets the static instance and context first so that classes started
 * later can read them, then opens Hawk storage, stores the device id and configures the API
 * client. After that it starts Firebase, Sentry, Amplitude and the feedback manager. Order matters
 * wherever a step reads the result of an earlier one.
 */
package ir.obverio

import android.app.Application
import android.content.Context
import app.network.ApiClientHolder
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.orhanobut.hawk.Hawk
import app.config.AppConfig
import app.feedback.FeedbackCrashHandler
import app.feedback.FeedbackManager
import ir.obverio.activities.home.BottomNavHomeActivity
import util.IntentUtils
import io.sentry.android.core.SentryAndroid
import com.amplitude.api.Amplitude
import ir.obverio.utils.AppUtils

/**
 * The application: keeps the static context and instance that the app's classes read, and starts
 * the storage and the API client that every screen uses.
 */
class App : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        // Hawk must be built before the put below and before anything reads storage.
        Hawk.init(this).build()
        // The device id that ApiClientHolder sends as the client_device_id cookie.
        Hawk.put("Android_ID", AppUtils.getDeviceId())
        ApiClientHolder.configure(this)
        // Firebase (the push service) from the settings in strings.xml; WorkManager starts on its
        // first use through getWorkManagerConfiguration.
        if (FirebaseApp.getApps(this).isEmpty())
            // initializeApp throws when a default app already exists, hence the emptiness check.
            // fromResource gives null when the settings are absent, and the !! then throws.
            FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this)!!)
        // Sentry, which the code's reports and breadcrumbs go to: its library's start-up provider is
        // not in this build's manifest. The DSN is the "sentry_dsn" setting; without one it stays off.
        SentryAndroid.init(this) { it.dsn = AppConfig.getString("sentry_dsn", "") }
        // Amplitude (user properties, the device id of the feedback pages) with the key of the
        // "amplitude_api_key" setting; without one it stays off.
        val amplitudeKey = AppConfig.getString("amplitude_api_key", "")
        if (amplitudeKey.isNotEmpty())
            Amplitude.getInstance().initialize(this, amplitudeKey)
        // The rating prompt's manager (its rules count this start), with the store and the feedback
        // page from the settings; crashes are recorded on its rules before the previous handler runs.
        FeedbackManager.sharedInstance = FeedbackManager(this, IntentUtils()).also {
            it.packageName = packageName
            it.storeName = AppConfig.getString("store_name", "bazaar")
            it.feedbackBaseUrl = AppConfig.getSiteUrl()
            it.reviewListener = BottomNavHomeActivity.HomeTagLiveData()
            Thread.setDefaultUncaughtExceptionHandler(
                FeedbackCrashHandler(it.installRules, Thread.getDefaultUncaughtExceptionHandler()))
        }
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        // Both fields are lateinit, so reading instance or context before onCreate has run throws.
        // @JvmStatic lets Java code call them as static members.
        @JvmStatic
        lateinit var instance: App

        @JvmStatic
        lateinit var context: Context
    }
}
