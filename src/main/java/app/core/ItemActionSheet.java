/*
 * Builds a bottom sheet with one text row per action, and each row calls back into a listener. The
 * listener's type decides which rows appear: the audio, video and photo listeners each get their
 * own constructor. Every constructor first runs the private one, which creates the dialog and its
 * vertical row container. Then it adds rows in a fixed order. A tap closes the sheet and then runs
 * the bound listener method. The caller shows the sheet with show and can close it early with
 * dismiss.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * The bottom sheet of actions for one saved item; its rows follow the kind of listener: audio,
 * video or photo.
 */
public class ItemActionSheet {

    /** Audio rows. */
    public interface ItemActionListener {
        void showDetails();
        void shareMusic();
        void setAsRingtone();
        void playAudio();
        void onDelete();
        void showRenameDialog();
    }

    /** Video rows. */
    public interface Listener {
        void onOpen();
        void onPlay();
        void onRename();
        void onDetails();
        void onShare();
        void onDelete();
    }

    /** Photo rows. */
    public interface ActionListener {
        void onOpen();
        void onDetails();
        void onShare();
        void onMove();
        void onDelete();
        void onRename();
    }

    private final BottomSheetDialog dialog;
    private final LinearLayout rows;

    /**
     * Shared setup for all three public constructors; it must run before addRow, since addRow
     * reads the context and resources of the rows container and wires taps to the dialog.
     */
    private ItemActionSheet(Context context) {
        dialog = new BottomSheetDialog(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(rows);
    }

    /**
     * Audio order: open, details, share, ringtone, rename, delete. The open row is bound to
     * playAudio.
     */
    public ItemActionSheet(Context context, ItemActionListener listener, boolean audioMode) {
        this(context);
        addRow(R.string.open_with, listener::playAudio);
        addRow(R.string.detail, listener::showDetails);
        addRow(R.string.share, listener::shareMusic);
        addRow(R.string.set_as_ringtone, listener::setAsRingtone);
        addRow(R.string.rename, listener::showRenameDialog);
        addRow(R.string.delete, listener::onDelete);
    }

    /**
     * Video sheet: play, rename, details, share and delete, in that order.
     */
    public ItemActionSheet(Context context, Listener listener, boolean audioMode) {
        this(context);
        addRow(R.string.play, listener::onPlay);
        addRow(R.string.rename, listener::onRename);
        addRow(R.string.detail, listener::onDetails);
        addRow(R.string.share, listener::onShare);
        addRow(R.string.delete, listener::onDelete);
    }

    /**
     * Photo sheet: open, details, share, rename and delete.
     */
    public ItemActionSheet(Context context, ActionListener listener, boolean audioMode) {
        this(context);
        addRow(R.string.open_with, listener::onOpen);
        addRow(R.string.detail, listener::onDetails);
        addRow(R.string.share, listener::onShare);
        addRow(R.string.rename, listener::onRename);
        addRow(R.string.delete, listener::onDelete);
    }

    /**
     * Adds one tappable text row with the given string resource to the bottom of the sheet, so
     * rows appear in call order.
     */
    private void addRow(int textId, Runnable action) {
        TextView row = new TextView(rows.getContext());
        // The 16 dp padding is converted to pixels for the screen's density; at a density of 2.0
        // that gives 32 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                rows.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(textId);
        row.setOnClickListener(v -> {
            // The sheet is dismissed before the action runs, so whatever the action opens appears
            // with the sheet already gone.
            dialog.dismiss();
            action.run();
        });
        rows.addView(row);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
