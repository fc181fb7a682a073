/*
 * Runs once a connection delivers its binder. It passes the converted binder to
 * ServiceClient.setService, calls linkToDeath, then calls setBinding with false, and finally runs
 * every queued task in list order.
 */
package app.core;

import android.os.IBinder;

final class BindCallbackRunner extends ServiceTask {
    final ClientConnection connection;
    final IBinder binder;

    BindCallbackRunner(ClientConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void run() {
        ServiceClient.setService(this.connection.client, com.google.android.play.core.appupdate.internal.zze.zzb(this.binder));
        ServiceClient.linkToDeath(this.connection.client);
        ServiceClient.setBinding(this.connection.client, false);
        for (Runnable runnable : ServiceClient.getPendingTasks(this.connection.client)) {
            runnable.run();
        }
        // The queue is emptied only after the loop, so the list is not changed while the for-each
        // walks it.
        ServiceClient.getPendingTasks(this.connection.client).clear();
    }
}
