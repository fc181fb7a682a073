/*
 * Builds a dialog with a name field, a folder label and a browse button, and reports each outcome
 * through ConversionCallback. The screen calls show(). Browsing hides the dialog and calls
 * onBrowseFolder, and the screen then passes the picked folder to setFolder and calls restore().
 * OK checks the trimmed name, and only a valid name closes the dialog and reaches
 * onFileNameConfirmed. Cancel calls cancelConversion, and every dismissal also fires
 * onDialogDismissed.
 */
package app.core;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * Asks for the output's file name and shows the chosen folder, with a button to browse for another one. OK checks
 * the name (empty, special characters) and hands name and folder to the callback; browsing hides the dialog until
 * restore().
 */
public class FileNameDialog {
    private final ConversionCallback callback;
    private final AlertDialog dialog;
    private final EditText nameInput;
    private final TextView folderText;
    /**
     * Stays "" until setFolder is called, so a name confirmed without browsing comes with an empty
     * folder while the label shows the default folder text.
     */
    private String folder = "";

    public FileNameDialog(Context context, ConversionCallback callback, String defaultName, ConversionListener listener) {
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(context);
        nameInput.setSingleLine(true);
        nameInput.setText(defaultName);
        folderText = new TextView(context);
        folderText.setText(R.string.default_folder);
        Button browse = new Button(context);
        browse.setText(R.string.choose_folder);
        // Hides instead of dismissing, so the typed name survives and onDialogDismissed does not
        // fire during the folder pick.
        browse.setOnClickListener(v -> {
            hide();
            callback.onBrowseFolder();
        });
        layout.addView(nameInput);
        layout.addView(folderText);
        layout.addView(browse);
        // Passing null for OK still leaves AlertDialog's automatic dismiss on that button, which
        // the show listener below replaces.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.file_name)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.cancelConversion())
                .create();
        // Fires on every dismissal, including the one confirm() makes and the one that follows
        // Cancel.
        dialog.setOnDismissListener(d -> callback.onDialogDismissed());
        // The OK button is wired after show so a refused name leaves the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> confirm()));
    }

    private void confirm() {
        // The name is trimmed first, so "  clip " is checked and passed on as "clip", and a name
        // made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            callback.onFileNameEmpty();
        } else if (MediaFileUtils.containsSpecialChar(name)) {
            callback.onFileNameInvalid();
        } else {
            // Dismisses before the callback, so the dialog is already closed when the confirmed
            // name is handled.
            dismiss();
            callback.onFileNameConfirmed(name, folder);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void hide() {
        dialog.hide();
    }

    /** Shows the dialog again after hide(), e.g. when the folder picker returns. */
    public void restore() {
        // After hide() the dialog still exists, so show() makes the same dialog visible again with
        // its field contents intact.
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setFolder(String folder) {
        this.folder = folder;
        folderText.setText(folder);
    }

    /** What the dialog reports; a screen overrides the ones it acts on. */
    public interface ConversionCallback {
        default void onFileNameConfirmed(String fileName, String folder) {
        }

        default void onFileNameInvalid() {
        }

        default void onFileNameEmpty() {
        }

        default void onBrowseFolder() {
        }

        default void onDialogDismissed() {
        }

        default void onFolderPickCancelled() {
        }

        default void onStoragePermissionDenied() {
        }

        default void cancelConversion() {
        }
    }
}
