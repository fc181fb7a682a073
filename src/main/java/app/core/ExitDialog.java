/*
 * Confirm dialog: Exit calls the ExitListener given to newInstance, while Cancel only dismisses
 * the dialog.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Asks before leaving the editor, since unsaved edits are lost.
 */
public class ExitDialog extends DialogFragment {

    public interface ExitListener {
        void onCloseRequested();
    }

    private ExitListener listener;

    public static ExitDialog newInstance(ExitListener listener) {
        ExitDialog dialog = new ExitDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Styled with MyDialogThemeWhite. The null cancel handler means that button does nothing
        // beyond closing the dialog.
        return new AlertDialog.Builder(requireContext(), R.style.MyDialogThemeWhite)
                .setMessage(R.string.exit_editor_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> listener.onCloseRequested())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
