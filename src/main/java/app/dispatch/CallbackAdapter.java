/*
 * Adapter whose two untyped fields are cast differently for each callback it serves. On task
 * completion the target is an IntentTaskService that finishes the delegate Intent. On a user id,
 * the target and delegate string go with the id to MetrixBridgeInstance.a. On a trace callback,
 * the target is the scope and the delegate the SentryOptions used to fill the headers.
 */
package app.dispatch;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.sentry.SentryOptions;
import io.sentry.V_2;
import io.sentry.c_2;
import io.sentry.h1_2;
import io.sentry.m1_2;
import io.sentry.protocol.r_2;

import ir.dorravo.analytics.UserIdListener;
import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;

// Listener adapter forwarding task completion, user id and Sentry trace callbacks to its two targets.
public final class CallbackAdapter implements OnCompleteListener, UserIdListener, m1_2.a_2 {
    /**
     * The runtime types must suit the callback in use, since a mismatched pair fails with a
     * ClassCastException only when that callback fires.
     */
    public final Object target;
    public final Object delegate;

    public CallbackAdapter(Object target, Object delegate) {
        this.target = target;
        this.delegate = delegate;
    }

    /**
     * The task's outcome is never read, so the intent is finished whether the task succeeded or
     * failed.
     */
    @Override public void onComplete(Task task) {
        IntentTaskService firebaseService = (IntentTaskService) this.target;
        Intent intent = (Intent) this.delegate;
        int i = IntentTaskService.counter;
        firebaseService.finishTask(intent);
    }

    @Override public void onUserIdReceived(String userId) {
        MetrixBridgeInstance.a((MetrixBridgeInstance) this.target, (String) this.delegate, userId);
    }

    // Fills the baggage entries from the scope and options while they can still be changed.
    @Override public void a(h1_2 traceContext) {
        V_2 scope = (V_2) this.target;
        SentryOptions options = (SentryOptions) this.delegate;
        c_2 headers = (c_2) traceContext.c;
        // The flag is set to false at the end of this block, so a second call with the same
        // headers writes nothing.
        if (headers.e) {
            h1_2 trace = scope.s();
            r_2 replayId = scope.i();
            String traceIdStr = ((r_2) trace.a).toString();
            headers.b("sentry-trace_id", traceIdStr);
            headers.b("sentry-public_key", options.retrieveParsedDsn().b);
            headers.b("sentry-release", options.getRelease());
            headers.b("sentry-environment", options.getEnvironment());
            // The replay entry is left out when the replay id equals the constant r_2.b.
            if (!r_2.b.equals(replayId)) {
                headers.b("sentry-replay_id", replayId.toString());
            }
            headers.b("sentry-transaction", null);
            if (headers.e) {
                headers.c = null;
            }
            headers.b("sentry-sampled", null);
            headers.e = false;
        }
    }
}
