package app.core;

import java.io.File;
import java.io.IOException;

/** Test media made with Debian's ffmpeg. */
public final class FfmpegMedia {
    private FfmpegMedia() {
    }

    /** A 2 s 160x120 video, with a sine tone unless silent. */
    public static File makeVideo(File dir, String name, boolean silent) throws IOException, InterruptedException {
        File out = new File(dir, name);
        ProcessBuilder builder = silent
                ? new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", out.getPath())
                : new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", out.getPath());
        Process process = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + out);
        }
        return out;
    }
}
