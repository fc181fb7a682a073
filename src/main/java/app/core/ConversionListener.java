/*
 * All callbacks have empty defaults. CreateFolderDialog calls one of the first three on each OK
 * press, and calls onCreateDialogDismissed only from its Cancel button.
 */
package app.core;

/**
 * Callbacks of the create-folder dialog ({@link CreateFolderDialog}): a folder was made, the name was empty or held a
 * character a file name cannot hold, or the dialog was closed. Screens that only take the type override nothing.
 */
public interface ConversionListener {

    /** parentPath is the folder the new one goes in (trailing slash); folderPath is the new folder's full path. */
    default void onFolderCreated(String parentPath, String folderPath) {
    }

    default void onNameRequired() {
    }

    default void onInvalidNameCharacter() {
    }

    default void onCreateDialogDismissed() {
    }
}
