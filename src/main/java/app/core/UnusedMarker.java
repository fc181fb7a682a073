/*
 * Empty final class declaring no fields, methods or constructors.
 */
package app.core;

public final class UnusedMarker {}
