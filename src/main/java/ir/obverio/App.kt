package ir.obverio

import android.app.Application
import android.content.Context
import app.network.ApiClientHolder
import com.orhanobut.hawk.Hawk

/**
 * The application: keeps the static context and instance that the app's classes read, and starts
 * the storage and the API client that every screen uses.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        Hawk.init(this).build()
        ApiClientHolder.configure(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App

        @JvmStatic
        lateinit var context: Context
    }
}
