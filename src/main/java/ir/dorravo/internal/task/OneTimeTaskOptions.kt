/*
 * Extends task options with an existing-work policy, which defaults to APPEND.
 */
package ir.dorravo.internal.task

import androidx.work.ExistingWorkPolicy

abstract class OneTimeTaskOptions : TaskOptions() {

    open fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND

}
