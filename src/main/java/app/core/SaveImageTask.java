/*
 * Runs as an AsyncTask. doInBackground compresses the bitmap to a file and inserts a MediaStore
 * row, then onPostExecute, back on the main thread, either shows an error toast or calls the
 * listener. The title is fixed when the task is constructed, so the file name and the MediaStore
 * title always match. setListener has to be called before execute for the result to reach anyone.
 */
package app.core;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoMVActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the edited photo as a JPEG named by MediaUtils.generateImageFileName(): mode 1 (gallery
 * edit) into the app's image folder, mode 2 (a music video's photo) into the working folder. The file
 * is registered with MediaStore, and the listener gets its path, title and content URI.
 */
public class SaveImageTask extends AsyncTask<Void, Void, String> {

    public interface SaveListener {
        void onExportFinished(String path, String title, String uri);
    }

    private final Activity activity;
    private final Bitmap bitmap;
    private final int openMode;
    private final String title = MediaUtils.generateImageFileName();
    private String uri;
    private SaveListener listener;

    public SaveImageTask(Activity activity, Bitmap bitmap, int openMode) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.openMode = openMode;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // TYPE_EXTERNAL selects MediaUtils' DCIM video folder; every other mode writes to the
        // image folder.
        String folder = openMode == EditPhotoMVActivity.TYPE_EXTERNAL ? MediaUtils.getDcimVideoFolder(activity) : MediaUtils.getImageFolder();
        File file = new File(folder, title + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail the JPEG encoder allows, at the largest file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A null result is the failure signal that onPostExecute turns into the error toast.
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore takes seconds and lastModified gives milliseconds, so integer division turns,
        // for example, 1500 ms into 1 s.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        Uri inserted = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // If the insert returns null, the file is still reported, with a null uri.
        uri = inserted == null ? null : inserted.toString();
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        } else if (listener != null) {
            listener.onExportFinished(path, title, uri);
        }
    }
}
