/*
 * Builds an AlertDialog listing three options and forwards the tapped one, with the bitmap given
 * to newInstance, to the listener. newInstance is the way to create the dialog, since the listener
 * and bitmap live only in fields and nothing else sets them. As with any setItems list, a pick
 * also dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Asks what to do with the finished photo: save it, save and share it, or put a frame on it first.
 */
public class SaveOptionsDialog extends DialogFragment {

    public interface OnSaveOptionListener {
        void onSaveRequested(Bitmap bitmap);

        void onShareRequested(Bitmap bitmap);

        void onFrameEditRequested(Bitmap bitmap);
    }

    private OnSaveOptionListener listener;
    private Bitmap bitmap;

    public static SaveOptionsDialog newInstance(OnSaveOptionListener listener, Bitmap bitmap) {
        SaveOptionsDialog dialog = new SaveOptionsDialog();
        dialog.listener = listener;
        dialog.bitmap = bitmap;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This array order fixes the indices checked below: 0 is save, 1 is share and 2 is add
        // frame.
        String[] options = {getString(R.string.save), getString(R.string.share), getString(R.string.add_frame)};
        return new AlertDialog.Builder(requireContext(), R.style.MyDialogThemeWhite)
                .setTitle(R.string.save_options)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        listener.onSaveRequested(bitmap);
                    } else if (which == 1) {
                        listener.onShareRequested(bitmap);
                    } else {
                        listener.onFrameEditRequested(bitmap);
                    }
                })
                .create();
    }
}
