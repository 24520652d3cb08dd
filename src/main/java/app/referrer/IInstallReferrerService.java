/*
 * A client-side Binder proxy. It writes the interface token and a Bundle into a Parcel, sends
 * transaction code 1, and checks the reply for a remote exception before reading an optional
 * Bundle from it.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.binder.BinderBase;
import app.binder.BinderWrapper;
import app.binder.ParcelFlags;

/**
 * AIDL-style interface for the Play Store install referrer service
 * (com.google.android.finsky.externalreferrer.IGetInstallReferrerService).
 */
public interface IInstallReferrerService extends IInterface {

  abstract class Stub extends BinderBase implements IInstallReferrerService {

    public static final int NO_FLAGS = 0;

    public static final class Proxy extends BinderWrapper implements IInstallReferrerService {
       public Proxy(IBinder iBinder) {
        super(iBinder);
      }

      @Override
      public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Bundle result = null;

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

        int flags = ParcelFlags.FLAGS;
        data.writeInt(1); // bundle is non-null
        // The 1 marks a present bundle for the receiver; a null argument would throw here before
        // any transaction.
        bundle.writeToParcel(data, 0);

        Parcel reply = Parcel.obtain();
        try {
          // Flags 0 make this a blocking call that waits for the reply.
          binder.transact(1, data, reply, NO_FLAGS);
          reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, while data is recycled
            // in finally on every path.
            reply.recycle();
            throw e;
        } finally {
          data.recycle();
        }

        Parcelable.Creator<Bundle> bundleCreator = Bundle.CREATOR;
        // A leading 0 in the reply means a null result; otherwise Bundle.CREATOR reads the bundle.
        Bundle response = reply.readInt() == 0 ? null: bundleCreator.createFromParcel(reply);
        result = response;

        reply.recycle();

        return result;
      }
    }
  }

  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
