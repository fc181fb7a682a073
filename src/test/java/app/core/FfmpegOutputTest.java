/*
 * Runs the bundled FFmpeg API on clips made by FfmpegMedia. It checks that FfmpegOutputParser and
 * MediaFileUtils read codecs, resolution, missing audio, bitrate, progress time and error lines
 * from real output. Config.getLastCommandOutput supplies the full text that the parsers read. The
 * log callback supplies the progress lines one at a time.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's readings of real ffmpeg output (Debian's ffmpeg). */
public class FfmpegOutputTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void probeGivesCodecsResolutionAndSilence() throws Exception {
        File video = FfmpegMedia.makeVideo(folder.getRoot(), "a.mp4", false);
        File silent = FfmpegMedia.makeVideo(folder.getRoot(), "s.mp4", true);

        // The picker's probe: "-i path" alone ends with 1 (no output file) and lists the streams.
        assertEquals(1, FFmpeg.execute(new String[]{"-i", video.getPath()}));
        // The resolution comes back with its leading comma and space, ready to be appended to
        // other text.
        String output = Config.getLastCommandOutput();
        assertEquals("aac", FfmpegOutputParser.getAudioCodec(output));
        assertEquals("h264", FfmpegOutputParser.getVideoCodecInfo(output));
        assertEquals(", 160x120", FfmpegOutputParser.parseVideoResolution(output));

        FFmpeg.execute(new String[]{"-i", silent.getPath()});
        // A clip with no audio stream gives an empty string rather than null.
        assertEquals("", FfmpegOutputParser.getAudioInfo(Config.getLastCommandOutput()));
    }

    @Test
    public void conversionLogGivesElapsedSecondsBitrateAndNoError() throws Exception {
        File video = FfmpegMedia.makeVideo(folder.getRoot(), "a.mp4", false);
        List<String> lines = new ArrayList<>();
        // The callback is set before execute so every progress line is captured, and cleared right
        // after so later commands don't add to this list.
        Config.enableLogCallback(progress -> lines.add(progress.getText()));

        int returnCode = FFmpeg.execute(new String[]{"-i", video.getPath(), "-vn", "-b:a", "128k", new File(folder.getRoot(), "a.mp3").getPath()});
        Config.enableLogCallback(null);

        assertEquals(0, returnCode);
        long elapsed = 0;
        for (String line : lines) {
            // The largest time over all lines is kept, since early lines read lower.
            elapsed = Math.max(elapsed, MediaFileUtils.parseTimeSeconds(line, 2));
        }
        // Both 1 and 2 are accepted because the last progress line can fall short of the clip's
        // two seconds.
        assertTrue("elapsed " + elapsed, elapsed == 1 || elapsed == 2);
        String output = Config.getLastCommandOutput();
        assertEquals(", 128 kb/s", FfmpegOutputParser.parseAudioBitrate(output));
        assertEquals("", FfmpegOutputParser.parseWriteError(output));
        assertEquals("", FfmpegOutputParser.parseOutputError(output));
    }

    @Test
    public void progressLineIsReadForAClipShorterThanASecond() {
        // 01:02:03 is 3600 + 120 + 3 = 3723 seconds, and it is read even with 0 as the second
        // argument.
        assertEquals(3723, MediaFileUtils.parseTimeSeconds("size=1kB time=01:02:03.00 bitrate=1.0kbits/s speed=1x", 0));
    }
}
