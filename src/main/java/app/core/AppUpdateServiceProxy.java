/*
 * Client-side proxy for the IAppUpdateService binder interface named in its constructor. Both
 * request methods write a string, a bundle and a callback into a parcel from zza() and pass it to
 * zzb. They differ only in the code they pass, 2 or 3.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.appupdate.internal.zza;
import com.google.android.play.core.appupdate.internal.zzf;
import com.google.android.play.core.appupdate.internal.zzh;

public final class AppUpdateServiceProxy extends zza implements zzf {

  @Override
	public final void zzd(String str, Bundle bundle, zzh callback) throws RemoteException {
    Parcel obtainParcel = zza();
    obtainParcel.writeString(str);
    com.google.android.play.core.appupdate.internal.zzc.zzc(obtainParcel, bundle);
    // The cast requires the callback object to also be an IBinder; any other zzh implementation
    // fails here with ClassCastException.
    obtainParcel.writeStrongBinder((IBinder) callback);
    zzb(2, obtainParcel);
  }

  @Override
	public final void zzc(String str, Bundle bundle, zzh callback) throws RemoteException {
    Parcel obtainParcel = zza();
    obtainParcel.writeString(str);
    com.google.android.play.core.appupdate.internal.zzc.zzc(obtainParcel, bundle);
    obtainParcel.writeStrongBinder((IBinder) callback);
    zzb(3, obtainParcel);
  }

  AppUpdateServiceProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
  }
}
