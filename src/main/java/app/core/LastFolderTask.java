/*
 * Background task that lists the files directly inside one folder and hands their paths to the
 * media scanner, so they get indexed. setFolder must be called before execute.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.ralviria.foldergallery.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has the media scanner index the files of the last render folder, so they show in the gallery.
 */
public class LastFolderTask extends AsyncTask<Void, Void, Void> {
    private String folder;

    /**
     * Returns this so the folder can be set and the task started in one chain.
     */
    public LastFolderTask setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File[] files = new File(folder).listFiles();
        // listFiles gives null when the path is not a readable directory; nothing is scanned then.
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            // Only plain files are collected; subfolders are neither included nor searched.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        // No MIME types or completion callback are passed, so the task does not wait for or report
        // the scan result.
        MediaScannerConnection.scanFile(MyApplication.getInstance(), paths.toArray(new String[0]), null, null);
        return null;
    }
}
