/*
 * Connection state that changes only through static accessors, each taking the client explicitly.
 * linkToDeath must follow setService with a live interface, since it reads client.service. When
 * the remote process dies, the death recipient sets service back to null. getPendingTasks returns
 * the live list, so callers queue and drain tasks on it directly.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of a bound service: holds the service interface, whether a bind is under way, and the
 * tasks waiting for the service.
 */
final class ServiceClient {
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final IBinder.DeathRecipient deathRecipient = () -> setService(this, null);
    private IInterface service;
    private boolean binding;

    static void setService(ServiceClient client, IInterface service) {
        client.service = service;
    }

    static void linkToDeath(ServiceClient client) {
        try {
            client.service.asBinder().linkToDeath(client.deathRecipient, 0);
        } catch (RemoteException e) {
            Logger.logErrorWithTag("ServiceClient", "linkToDeath failed: " + e);
        }
    }

    static void setBinding(ServiceClient client, boolean binding) {
        client.binding = binding;
    }

    static List<Runnable> getPendingTasks(ServiceClient client) {
        return client.pendingTasks;
    }
}
