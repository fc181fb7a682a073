package app.core;

/**
 * A step run on the service client's thread.
 */
abstract class ServiceTask implements Runnable {
}
