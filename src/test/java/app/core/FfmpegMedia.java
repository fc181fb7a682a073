/*
 * Builds small media files for tests by running the ffmpeg binary as a child process, and reads
 * their properties back with ffprobe. makeVideo fixes the clip's test pattern and optional tone,
 * then hands off to make. make assembles the full command line and waits for ffmpeg to exit. probe
 * returns ffprobe's CSV text for the requested entries.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test media made, and read back, with Debian's ffmpeg and ffprobe. */
public final class FfmpegMedia {
    private FfmpegMedia() {
    }

    /** A 2 s 160x120 video, with a sine tone unless silent. */
    public static File makeVideo(File dir, String name, boolean silent) throws IOException, InterruptedException {
        String video = "testsrc=duration=2:size=160x120:rate=10";
        // -shortest ends the output with the shorter input, so picture and tone both stop at two
        // seconds.
        return silent ? make(new File(dir, name), "-f", "lavfi", "-i", video)
                : make(new File(dir, name), "-f", "lavfi", "-i", video, "-f", "lavfi", "-i", "sine=duration=2", "-shortest");
    }

    /** Runs ffmpeg with the arguments into out; throws when ffmpeg fails. */
    public static File make(File out, String... args) throws IOException, InterruptedException {
        // -nostdin keeps ffmpeg from reading input and -y overwrites an existing output. The
        // output path goes last, after the caller's arguments.
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        // Merged output is thrown away, so the exit code alone tells whether ffmpeg succeeded.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + out);
        }
        return out;
    }

    /** ffprobe's values of the entries (e.g. "format=duration"), comma-separated, a line per section. */
    public static String probe(File file, String entries) throws IOException {
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).start();
        // Standard output is read to its end and trimmed, so a single section gives one line with
        // no trailing newline.
        return new String(probe.getInputStream().readAllBytes()).trim();
    }
}
