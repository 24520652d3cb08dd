/*
 * Extends task options with a required repeat interval and flexibility time, plus an existing-work
 * policy that defaults to KEEP.
 */
package ir.dorravo.internal.task

import androidx.work.ExistingPeriodicWorkPolicy

import ir.dorravo.utils.common.Time

abstract class PeriodicTaskOptions : TaskOptions() {

    abstract fun repeatInterval(): Time

    abstract fun flexibilityTime(): Time

    open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

}
