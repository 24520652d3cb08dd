/*
 * Builds WorkManager Data from key-value pairs, adding each through Data.Builder.put.
 */
package ir.dorravo.internal.task

import androidx.work.Data

fun taskDataOf(vararg pairs: Pair<String, Any?>): Data =
    Data.Builder().apply {
        pairs.forEach {
            put(it.first, it.second)
        }
    }.build()
