/*
 * Wraps an IBinder as an IInterface, so asBinder hands back the same binder that was passed to the
 * constructor.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {
    public final IBinder remote;

    public BinderWrapper(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
