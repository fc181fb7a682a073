package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

/**
 * The bottom sheet of actions for one saved item. The rows follow the listener: audio mode gives
 * the audio rows, an ActionListener the photo rows, a Listener the video rows.
 */
public class PopupMenuHelper2 {

    /** Every action a row can start; each kind of listener overrides the ones it shows. */
    public interface Actions {
        default void onOpen() {}
        default void onPlay() {}
        default void onRename() {}
        default void onDetails() {}
        default void onShare() {}
        default void onDelete() {}
        default void onMove() {}
        default void showDetails() {}
        default void shareMusic() {}
        default void setAsRingtone() {}
        default void playAudio() {}
        default void showRenameDialog() {}
    }

    /** Audio rows. */
    public interface ItemActionListener extends Actions {}

    /** Video rows. */
    public interface Listener extends Actions {}

    /** Photo rows. */
    public interface ActionListener extends Actions {}

    private final BottomSheetDialog dialog;
    private final LinearLayout rows;

    public PopupMenuHelper2(Context context, Actions listener, boolean audioMode) {
        dialog = new BottomSheetDialog(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (audioMode) {
            addRow(R.string.open_with, listener::playAudio);
            addRow(R.string.detail, listener::showDetails);
            addRow(R.string.share, listener::shareMusic);
            addRow(R.string.set_as_ringtone, listener::setAsRingtone);
            addRow(R.string.rename, listener::showRenameDialog);
            addRow(R.string.delete, listener::onDelete);
        } else if (listener instanceof ActionListener) {
            addRow(R.string.open_with, listener::onOpen);
            addRow(R.string.detail, listener::onDetails);
            addRow(R.string.share, listener::onShare);
            addRow(R.string.rename, listener::onRename);
            addRow(R.string.delete, listener::onDelete);
        } else {
            addRow(R.string.play, listener::onPlay);
            addRow(R.string.rename, listener::onRename);
            addRow(R.string.detail, listener::onDetails);
            addRow(R.string.share, listener::onShare);
            addRow(R.string.delete, listener::onDelete);
        }
        dialog.setContentView(rows);
    }

    private void addRow(int textId, Runnable action) {
        TextView row = new TextView(rows.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                rows.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(textId);
        row.setOnClickListener(v -> {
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
