// Stand-in for mobile-ffmpeg's LogCallback (not served): receives each ffmpeg output line.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
