/*
 * Supplies a string token asynchronously as a Play services Task.
 */
package app.core;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task<String> getToken();
}
