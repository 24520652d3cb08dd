/*
 * LiveData keeps the last value, so a new observer receives the latest change.
 */
package state

import androidx.lifecycle.MutableLiveData

/**
 * App-wide state that the web home follows: a change (named by its value) makes it reload.
 */
object AppState {
    @JvmField
    val changes = MutableLiveData<String>()
}
