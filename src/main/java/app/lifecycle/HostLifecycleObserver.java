/*
 * Tracks whether the owner is between ON_START and ON_STOP by setting LifecycleHost.started; every
 * other lifecycle event leaves the flag as it was.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Mirrors the owner's ON_START / ON_STOP into LifecycleHost.started.
public final class HostLifecycleObserver implements LifecycleEventObserver {
    public final LifecycleHost host;

    public HostLifecycleObserver(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            host.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            host.started = false;
        }
    }
}
