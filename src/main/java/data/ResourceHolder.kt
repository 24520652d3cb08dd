/*
 * Downloads a file at most once and reports its state through liveData. A non-empty file already
 * on disk gives success at once. Otherwise liveData shows loading, then success or error is posted
 * from a background thread.
 */
package data

import androidx.lifecycle.MutableLiveData
import resource.Resource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * An offer video's file: fetched once into the cache folder; liveData says whether it is there to
 * play.
 */
class ResourceHolder(private val url: String, val file: File) {
    val liveData = MutableLiveData<Resource<*>>()

    /**
     * Call this on the main thread, since it sets liveData.value directly; the worker thread uses
     * postValue instead. Each call that finds no file starts a new thread.
     */
    fun load() {
        if (file.exists() && file.length() > 0) {
            liveData.value = Resource.success(true)
            return
        }
        liveData.value = Resource.loading(false)
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any response code other than 200 is reported as an error, with the code in
                    // the message.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK)
                        throw java.io.IOException("HTTP " + connection.responseCode)
                    // The data goes to a .part file and is renamed only after a full copy. A
                    // failed download therefore never leaves a partial file under the final name,
                    // which the non-empty check would treat as complete.
                    val part = File(file.path + ".part")
                    connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                    part.renameTo(file)
                } finally {
                    connection.disconnect()
                }
                liveData.postValue(Resource.success(true))
            } catch (e: Exception) {
                liveData.postValue(Resource.error(e, false))
            }
        }.start()
    }
}
