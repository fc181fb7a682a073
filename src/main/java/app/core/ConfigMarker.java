/*
 * Declares an empty package-private interface marked with NonNullDefaults.
 */
package app.core;

@NonNullDefaults
interface ConfigMarker {}
