package app.dispatch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.q0_2;
import io.sentry.r0_2;

import ir.dorravo.UserIdListener;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

// Single-target adapter: cancels a scheduled future on completion, reads the next JSON string
// value and forwards received user ids to an attribution listener.
public final class ListenerAdapter implements OnCompleteListener, q0_2.b_2, UserIdListener {
    public final Object delegate;

    public ListenerAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Passing false lets a task that is already running finish; only a future still waiting is
     * dropped.
     */
    @Override public void onComplete(Task task) {
        ((ScheduledFuture) this.delegate).cancel(false);
    }

    /**
     * Throws IOException when the reader cannot supply the next string value.
     */
    @Override public Object b() throws IOException {
        return ((r0_2) this.delegate).a.nextString();
    }

    /**
     * The delegate must be an attribution listener; any other type makes the cast throw.
     */
    @Override public void onUserIdReceived(String userId) {
        ((ir.dorravo.attribution.UserIdListener) this.delegate).onUserIdReceived(userId);
    }
}
