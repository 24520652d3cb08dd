/*
 * Describes how a task is scheduled: a required network type and task class, plus an optional id,
 * backoff delay and backoff policy that default to null.
 */
package ir.dorravo.internal.task

import androidx.work.BackoffPolicy
import androidx.work.NetworkType

import ir.dorravo.utils.common.Time

import kotlin.reflect.KClass

abstract class TaskOptions {

    abstract fun networkType(): NetworkType

    abstract fun task(): KClass<out MetrixTask>

    open fun taskId(): String? = null

    open fun backoffDelay(): Time? = null

    open fun backoffPolicy(): BackoffPolicy? = null

    open fun maxAttemptsCount(): Int = -1

}
