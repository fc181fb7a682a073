/*
 * Runs an ffmpeg argument list on AsyncTask's worker thread, then passes the return code and the
 * captured console output to the callback on the main thread; each instance can be executed once.
 */
package app.core;

import android.os.AsyncTask;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * Runs one ffmpeg command off the main thread and hands the return code and output to the
 * callback on the main thread.
 */
public class FfmpegTask extends AsyncTask<Void, Void, Integer> {
    private final String[] command;
    private final FfmpegCallback callback;

    public FfmpegTask(String[] command, FfmpegCallback callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // Blocks until ffmpeg finishes, and the integer return code becomes onPostExecute's
        // argument.
        return FFmpeg.execute(command);
    }

    @Override
    protected void onPostExecute(Integer returnCode) {
        // The output is read from the library's shared Config after the run, so it belongs to the
        // most recently finished command.
        callback.apply(returnCode, Config.getLastCommandOutput());
    }
}
