/*
 * Accepts intent requests only from the app's own uid and runs each intent on the owning service's
 * executor. When the task created for that work completes, the request's result is set through
 * TaskResultAdapter.
 */
package app.dispatch;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentBinder extends Binder {
    public final IntentProcessingService$Handler holder;

    public IntentBinder(IntentProcessingService$Handler holder) {
        this.holder = holder;
    }

    public final void handleIntentRequest(AppServiceConnection.Request request) {
        // getCallingUid gives the uid of the process making the IPC call, so any other app is
        // rejected with SecurityException.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            throw new SecurityException("Binding only allowed within app");
        }
        Log.isLoggable("FirebaseMessaging", 3);
        Intent intent = request.intent;
        IntentProcessingService service = holder.this$0;
        // Read only for its side effect of loading the class
        int i = IntentProcessingService.LOAD_MARKER;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        service.executor.execute(new ViewingConditions(service, intent, taskCompletionSource, 0));
        // The listener ignores whether processing succeeded; any completion releases the caller
        // waiting on the request.
        taskCompletionSource.getTask().addOnCompleteListener(new concurrency.TaskExecutor(1), new TaskResultAdapter(request));
    }
}
