/*
 * Carries only the ServiceClient given at construction, fixed for its lifetime.
 */
package app.core;

/**
 * The connection through which a ServiceClient is bound to its service.
 */
final class ClientConnection {
    final ServiceClient client;

    ClientConnection(ServiceClient client) {
        this.client = client;
    }
}
