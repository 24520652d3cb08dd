/*
 * Gates SDK work on lifecycle stages: callers hand a block to one of the wait methods, and SDK
 * internals mark the matching stage done through the paired completion method. The referrer and
 * automation user-id stages are tracked per enum constant, with each step keyed by that constant's
 * name.
 */
package ir.dorravo.internal

import ir.dorravo.AutomationUserIdState
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.utils.common.LifecycleState
import ir.dorravo.utils.common.MultiStepLifecycleState

class CoreLifecycle {

    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val userIdState = LifecycleState()
    /**
     * Step names come from every constant of the enum, so adding a constant adds a step to track.
     */
    private val automationUserIdState = MultiStepLifecycleState(AutomationUserIdState.values().map { it.name })
    private val referrerState = MultiStepLifecycleState(DeviceStoreSourceType.values().map { it.name })

    fun waitForPreInit(todo: () -> Unit) {
        preInitState.wait(todo)
    }

    fun waitForPostInit(todo: () -> Unit) {
        postInitState.wait(todo)
    }

    fun waitForUserIdCapture(todo: () -> Unit) {
        userIdState.wait(todo)
    }

    fun waitForReferrerData(type: DeviceStoreSourceType? = null, todo: () -> Unit) {
        // With no type given, a null step name is passed, and MultiStepLifecycleState decides what
        // waiting on it means.
        referrerState.wait(type?.name, todo)
    }

    fun waitForAutomationUserIdCapture(state: AutomationUserIdState? = null, todo: () -> Unit) {
        // Same keying as the referrer wait: a given state is waited on by its name, and no state
        // passes null.
        automationUserIdState.wait(state?.name, todo)
    }

    internal fun postInitComplete() {
        postInitState.complete()
    }

    internal fun preInitComplete() {
        preInitState.complete()
    }

    internal fun userIdCaptured() {
        userIdState.complete()
    }

    internal fun automationUserIdCaptured(state: AutomationUserIdState) {
        automationUserIdState.complete(state.name)
    }

    fun referrerDataRetrieved(sourceType: DeviceStoreSourceType) {
        referrerState.complete(sourceType.name)
    }

    // Check if SDK post-init steps have been completed
    fun isPostInitComplete() = postInitState.isCompleted
}
