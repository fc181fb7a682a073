/*
 * Builds an AlertDialog around a single-line EditText and checks the typed name on OK. prepare
 * must run before show or dismiss, because it creates the dialog they use. The name is trimmed,
 * then refused if it is empty or if MediaFileUtils.containsSpecialChar finds a match. Only an
 * accepted name closes the dialog and reports the path.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for the name of a new folder inside startPath. An empty name or one with a special character is reported
 * to the listener and the dialog stays; a good name reports parent and full path (the caller makes the folder).
 */
public class CreateFolderDialog {
    private final Context context;
    private final ConversionListener listener;
    private final String appFolderName;
    private final String title;
    private final String startPath;
    private AlertDialog dialog;
    private EditText nameInput;

    public CreateFolderDialog(Context context, ConversionListener listener, String appFolderName, String title,
                              String startPath) {
        this.context = context;
        this.listener = listener;
        this.appFolderName = appFolderName;
        this.title = title;
        this.startPath = startPath;
    }

    public void prepare() {
        nameInput = new EditText(context);
        nameInput.setSingleLine(true);
        nameInput.setId(android.R.id.edit);
        nameInput.setHint(appFolderName);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCreateDialogDismissed())
                .create();
        // The OK button is wired after show so a refused name leaves the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> confirm()));
    }

    private void confirm() {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            listener.onNameRequired();
        } else if (MediaFileUtils.containsSpecialChar(name)) {
            listener.onInvalidNameCharacter();
        } else {
            dialog.dismiss();
            // startPath is joined to the name directly, so it needs its trailing separator:
            // "Pics/" and "Trip" give "Pics/Trip".
            listener.onFolderCreated(startPath, startPath + name);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
