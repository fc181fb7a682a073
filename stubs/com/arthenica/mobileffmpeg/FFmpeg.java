// Stand-in for mobile-ffmpeg's FFmpeg class (not served): runs Debian's /usr/bin/ffmpeg with the app's arguments.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * execute runs one command synchronously: "ffmpeg -nostdin" plus the arguments, stderr merged into
 * stdout. Every output line (split on \r and \n) goes to Config's log callback, and the whole text
 * is kept as the last command output. cancel stops the running command, which then returns 255.
 */
public class FFmpeg {
    public static final int RETURN_CODE_CANCEL = 255;
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static Process process;
    private static boolean cancelled;

    /**
     * This starts a separate ffmpeg process and blocks until it exits, whereas mobile-ffmpeg runs
     * its bundled native library in the app's own process.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int returnCode;
        try {
            Process started;
            synchronized (FFmpeg.class) {
                cancelled = false;
                started = new ProcessBuilder(command).redirectErrorStream(true).start();
                process = started;
            }
            Reader reader = new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                if (c == '\r' || c == '\n') {
                    Config.log(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            Config.log(line.toString());
            returnCode = started.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            returnCode = 1;
        }
        synchronized (FFmpeg.class) {
            process = null;
            if (cancelled) {
                returnCode = RETURN_CODE_CANCEL;
            }
        }
        Config.setLastCommandOutput(output.toString());
        return returnCode;
    }

    /** Cancels the running command (SIGTERM); execute then returns 255. */
    public static synchronized void cancel() {
        cancelled = true;
        if (process != null) {
            // The handle's destroy sends SIGTERM and leaves the output open, so ffmpeg's last
            // lines are still read.
            process.toHandle().destroy();
        }
    }
}
