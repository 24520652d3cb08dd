package app.dispatch;

import com.google.firebase.messaging.FirebaseMessaging;

import events.Event;
import events.EventHandler;

// Calls the outer messaging instance's g() on each event while the
// holder's b() check passes.
public final class TaskCompletionCallback implements EventHandler {
    public final FirebaseMessaging.a_2 listener;

    public TaskCompletionCallback(FirebaseMessaging.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void handle(Event event) {
        FirebaseMessaging.a_2 current = this.listener;
        // Events that arrive while b() is false are dropped, not queued.
        if (current.b()) {
            FirebaseMessaging messaging = current.this$0;
            com.google.firebase.messaging.a_2 store = FirebaseMessaging.l;
            messaging.g();
        }
    }
}
