// Stand-in for the Unity Ads SCAR adapter (not served): what is asked for.
package app.core;

public interface AdSpec {
    String getAdUnitId();
}
