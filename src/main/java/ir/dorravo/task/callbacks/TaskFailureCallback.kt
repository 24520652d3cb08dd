/*
 * Logs a failed task run and completes its WorkManager future with a failure result; it is a
 * no-argument function so it can be passed as a plain callback.
 */
package ir.dorravo.task.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.dorravo.internal.task.MetrixTask

/**
 * Called when Work is failed, used to notify [androidx.work.WorkInfo] listeners
 */
internal class TaskFailureCallback(
    private val task: MetrixTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        task.logResult("Failure")
        // The log is written first, then Result.failure() marks the work as failed without a
        // retry.
        completer.set(ListenableWorker.Result.failure())
    }
}
