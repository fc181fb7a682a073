/*
 * Declares hooks to adjust and check ExoPlayer scheduler Requirements, plus a boolean cancel.
 */
package app.core;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementsController {

  Requirements adjust(Requirements requirements);

  boolean checkRequirement(Requirements requirements, String name, String minCheckDelay);

  boolean cancel();

}
