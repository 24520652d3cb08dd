package ir.dorravo.task.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.dorravo.internal.task.MetrixTask

/**
 * Called when Work is retried, used to check if Work has reached its maximum retry count. onRetriesExhausted
 * is called if maximum retry count is reached. Otherwise, the Work is just retried.
 */
internal class TaskRetryCallback(
    private val task: MetrixTask,
    private val onRetriesExhausted: () -> Unit,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        // A missing or non-Int max attempts value gives -1, which means unlimited retries.
        val retries = task.inputData.keyValueMap["%max_attempts_count"] as? Int ?: -1
        // runAttemptCount starts at 0, so the attempt now ending is runAttemptCount + 1. With max
        // 3, the third attempt (count 2) exhausts retries.
        if (retries != -1 && task.runAttemptCount + 1 >= retries) {
            task.onMaximumRetriesReached()
            // The completer is not set on this path; onRetriesExhausted must complete it.
            onRetriesExhausted()
        } else {
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        }
    }
}
