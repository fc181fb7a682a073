// Stand-in for mobile-ffmpeg's LogCallback (not served): receives each ffmpeg output line.
package com.arthenica.mobileffmpeg;

import app.core.ConvertProgress;

public interface LogCallback {
    /**
     * This takes a ConvertProgress, where mobile-ffmpeg's LogCallback takes a LogMessage.
     */
    void apply(ConvertProgress message);
}
