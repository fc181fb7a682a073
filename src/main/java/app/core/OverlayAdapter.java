/*
 * Adapter for the overlay list, built on ThumbAdapter. A null item stands for "none" and gets no
 * picture. Picking a cell passes the previous and new positions to the listener.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.ArrayList;

/** The overlays of a tab; position 0 (a null item) is "none". */
public class OverlayAdapter extends ThumbAdapter<OverlayItem> {

    public interface OnOverlaySelectedListener {
        void onFilterSelected(int lastId, int id);
    }

    private OnOverlaySelectedListener listener;

    /**
     * selectedIndex is handed to ThumbAdapter as the cell selected at the start.
     */
    public OverlayAdapter(Context context, ArrayList<OverlayItem> items, int selectedIndex) {
        super(items, selectedIndex);
    }

    /**
     * Returns this so the listener can be set right after construction; without one, picks are
     * still made but not reported.
     */
    public OverlayAdapter setListener(OnOverlaySelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bind(ImageView image, TextView label, int position) {
        OverlayItem item = items.get(position);
        // A null item clears the image, so a reused cell does not keep an earlier overlay's
        // picture.
        image.setImageBitmap(item == null ? null : item.getBitmap());
        // Only the "none" entry gets its label text here.
        if (item == null) label.setText(R.string.tools_none);
    }

    @Override
    protected void onPicked(int last, int now) {
        // last is the previously selected position and now the new one.
        if (listener != null) listener.onFilterSelected(last, now);
    }
}
