/*
 * Reads SDK settings from a persisted string map named sdk-config and refreshes that map from the
 * server. Each typed getter reads the raw string, treats a missing or empty value as absent and
 * returns the default. When a value fails to parse, the getter logs a warning and also returns the
 * default. JSON-valued keys are decoded with the shared Moshi instance. initializeReporting
 * schedules periodic ConfigFetchTask runs. fetchConfig downloads the server config, merges it into
 * the store and reports the outcome to the task result.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.network.NetworkCourier
import ir.dorravo.tasks.ConfigFetchTask
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.callBy
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.millis

class MetrixConfig(
    val taskScheduler: TaskScheduler,
    val networkCourier: NetworkCourier,
    val moshi: MetrixMoshi,
    storage: MetrixStorage,
) {
    private val configStore: PersistedMap<String> = storage.createStoredMap("sdk-config")

    /**
     * Returns the store object itself, not a copy, so writes through it change the live config.
     */
    fun getAllConfig(): PersistedMap<String> = configStore

    fun getString(key: String, defaultValue: String): String {
        return configStore[key] ?: defaultValue
    }

    // Empty stored values are treated as missing
    fun getNonEmptyString(key: String): String? {
        return getString(key, "").ifEmpty { null }
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        // For example, a stored "" counts as absent, so getInteger("k", 5) returns 5 without
        // logging.
        val raw = getNonEmptyString(key) ?: return defaultValue
        // For example, "12" gives 12, while "1.5" fails toIntOrNull, is logged and yields the
        // default.
        return raw.toIntOrNull() ?: run {
            logInvalidValue(key, raw, "integer")
            defaultValue
        }
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        val raw = getNonEmptyString(key) ?: return defaultValue
        return raw.toFloatOrNull() ?: run {
            logInvalidValue(key, raw, "float")
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long): Long {
        val raw = getNonEmptyString(key) ?: return defaultValue
        return raw.toLongOrNull() ?: run {
            logInvalidValue(key, raw, "long")
            defaultValue
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val raw = getNonEmptyString(key) ?: return defaultValue
        return when {
            // Only true or false, in any letter case, are accepted. Values such as "1" or "yes"
            // are logged and yield the default.
            raw.equals("true", ignoreCase = true) -> true
            raw.equals("false", ignoreCase = true) -> false
            else -> {
                logInvalidValue(key, raw, "boolean")
                defaultValue
            }
        }
    }

    fun getTime(key: String, defaultValue: Time): Time {
        val raw = getNonEmptyString(key) ?: return defaultValue
        // The stored value is a millisecond count, so "60000" gives 60000 millis. A bad value is
        // logged with the label long.
        return raw.toLongOrNull()?.millis ?: run {
            logInvalidValue(key, raw, "long")
            defaultValue
        }
    }

    fun <T> getObject(key: String, valueType: Class<T>, defaultValue: T): T =
        getObject(key, defaultValue, moshi.adapter(valueType))

    fun <T> getObject(key: String, defaultValue: T, adapter: JsonAdapter<T>): T {
        val raw = getNonEmptyString(key) ?: return defaultValue
        val value = try {
            // A parse failure is logged. Any null result, whether from a failure or from the
            // adapter, yields the default.
            adapter.fromJson(raw)
        } catch (e: Exception) {
            logInvalidValue(key, raw, "object")
            null
        }
        return value ?: return defaultValue
    }

    fun <T> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = emptyList(),
        adapter: JsonAdapter<T>?,
    ): List<T> {
        // A supplied adapter is handed to moshi.enhance before the list is decoded.
        if (adapter != null) moshi.enhance { it.add(type, adapter) }
        return getObjectList(key, type, defaultValue)
    }

    fun <T> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = emptyList(),
    ): List<T> {
        val raw = getNonEmptyString(key) ?: return defaultValue
        // The element type comes from the runtime class because T is erased.
        val adapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type))
        val value = try {
            adapter.fromJson(raw)
        } catch (e: Exception) {
            logInvalidValue(key, raw, "object list")
            null
        }
        return value ?: defaultValue
    }

    fun getIntegerList(key: String, defaultValue: List<Int> = emptyList()): List<Int> {
        val raw = getNonEmptyString(key) ?: return defaultValue
        // The boxed Integer class is used because a List element type cannot be the primitive int.
        val adapter = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
        val value = try {
            adapter.fromJson(raw)
        } catch (e: Exception) {
            logInvalidValue(key, raw, "integer list")
            null
        }
        return value ?: defaultValue
    }

    fun getStringList(key: String, defaultValue: List<String> = emptyList()): List<String> {
        val raw = getNonEmptyString(key) ?: return defaultValue
        val adapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        val value = try {
            adapter.fromJson(raw)
        } catch (e: Exception) {
            logInvalidValue(key, raw, "string list")
            null
        }
        return value ?: defaultValue
    }

    fun logInvalidValue(key: String, value: String, type: String) {
        Mlog.warn(
            "Config",
            "There was an invalid $type value in the config store",
            "key" to key,
            "value" to value
        )
    }

    internal fun initializeReporting() {
        // The interval defaults to one day when configUpdateInterval is missing, empty or not a
        // number.
        taskScheduler.schedulePeriodicTask(
            ConfigFetchTask.Options(
                getTime("configUpdateInterval", 1L.days)
            )
        )
    }

    internal fun fetchConfig(result: TaskResult) {
        // The request carries two fixed values along with the app id from MetrixInternals.
        networkCourier.apiService.getConfig(
            "2.7.0",
            200070099,
            MetrixInternals.appId
        ).callBy({
            Mlog.debug("Config", "New SDK config was retrieved successfully.", "Config" to it)
            // putAll merges the response, so keys absent from it keep their previously stored
            // values.
            configStore.putAll(it)
            // Success is reported only after the store has been updated. Any failure asks the task
            // result to retry.
            result.success()
        }, onFailure = { error: Throwable ->
            Mlog.error("Config", "Failure trying to get SDK config. Scheduling a retry.", error)
            result.retry()
        })
    }
}
