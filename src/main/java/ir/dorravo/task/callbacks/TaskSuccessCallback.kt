/*
 * Logs a successful task run and completes its WorkManager future with a success result; it is a
 * no-argument function so it can be passed as a plain callback.
 */
package ir.dorravo.task.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.dorravo.internal.task.MetrixTask

/**
 * Called when Work is success, used to notify [androidx.work.WorkInfo] listeners
 */
internal class TaskSuccessCallback(
    private val task: MetrixTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        task.logResult("Success")
        // The log is written first, then Result.success() marks the work as finished successfully.
        completer.set(ListenableWorker.Result.success())
    }
}
