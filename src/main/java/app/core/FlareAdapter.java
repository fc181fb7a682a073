/*
 * Thumbnail list of flare pictures built on ThumbAdapter, passing each pick on to an optional
 * listener.
 */
package app.core;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** The flare groups' pictures (drawable ids); position i is FlareGroupProvider's group i. */
public class FlareAdapter extends ThumbAdapter<Integer> {

    public interface OnFlareSelectedListener {
        void onFlareSelected(int prev, int now);
    }

    private OnFlareSelectedListener listener;

    public FlareAdapter(Activity activity, List<Integer> items) {
        super(items, 0);
    }

    public FlareAdapter setListener(OnFlareSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bind(ImageView image, TextView label, int position) {
        // Each item is a drawable resource id, set on the image directly.
        image.setImageResource(items.get(position));
    }

    @Override
    protected void onPicked(int last, int now) {
        // last and now are adapter positions, which are also FlareGroupProvider indexes; with no
        // listener set, the pick is ignored.
        if (listener != null) listener.onFlareSelected(last, now);
    }
}
