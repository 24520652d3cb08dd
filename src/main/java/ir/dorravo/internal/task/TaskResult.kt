/*
 * Wraps three internally supplied callbacks; failure, retry and success each invoke only their
 * matching callback.
 */
package ir.dorravo.internal.task

class TaskResult internal constructor(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit
) {
    fun failure(): Unit = onFailure()
    fun retry(): Unit = onRetry()
    fun success(): Unit = onSuccess()
}
