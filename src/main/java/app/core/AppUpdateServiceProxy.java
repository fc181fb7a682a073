package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client proxy. Each call writes its arguments in the order the service reads them: string,
 * bundle, callback binder.
 */
public final class AppUpdateServiceProxy extends BinderProxyBase implements AppUpdateService {

  @Override
	public final void requestUpdateInfo(String str, Bundle bundle, AppUpdateCallback callback) throws RemoteException {
    Parcel obtainParcel = obtainParcel();
    obtainParcel.writeString(str);
    ParcelUtils.writeBundle(obtainParcel, bundle);
    // The callback must itself be an IBinder, or this cast throws ClassCastException.
    obtainParcel.writeStrongBinder((IBinder) callback);
    // The transaction code selects the remote method and must match the service side.
    transact(2, obtainParcel);
  }

  @Override
	public final void requestCompleteUpdate(String str, Bundle bundle, AppUpdateCallback callback) throws RemoteException {
    Parcel obtainParcel = obtainParcel();
    obtainParcel.writeString(str);
    ParcelUtils.writeBundle(obtainParcel, bundle);
    obtainParcel.writeStrongBinder((IBinder) callback);
    transact(3, obtainParcel);
  }

  AppUpdateServiceProxy(IBinder binder) {
    // This interface token must equal the descriptor the remote service checks.
    super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
  }
}
