/*
 * Carries the non-null default annotations on an empty package-private marker interface.
 */
package app.core;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@NonNullDefaults
interface NonNullMarker {}
