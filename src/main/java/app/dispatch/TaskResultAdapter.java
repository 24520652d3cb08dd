/*
 * Wraps one untyped target. As a completion listener it sets a request's result to null whatever
 * the task's outcome, and as a guarded section it runs a storage's process step and returns its
 * value.
 */
package app.dispatch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskResultAdapter implements OnCompleteListener, sync.Guard.Section {

    public final Object target;

    public TaskResultAdapter(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((AppServiceConnection.Request) this.target).result.trySetResult(null);
    }

    @Override // sync.Guard.Section
    public Object execute() {
        return ((storage.Storage) this.target).process();
    }
}
