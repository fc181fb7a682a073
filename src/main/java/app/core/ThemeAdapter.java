/*
 * Lists every ThemeType value as a row with a Glide-loaded thumbnail, a "T - n" label and a
 * selection marker. The ThemeSettings singleton holds the shared state: the selected theme name
 * and the selected position. A click on a row whose theme is not already selected prepares the
 * activity and informs the listener. It then stores the new position and redraws all rows so the
 * marker moves.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.activity.PreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private final ThemeAdapter.OnThemeSelectedListener listener;
    private final PreviewActivity activity;
    private final ArrayList<ThemeType> themes;

    public ThemeAdapter(PreviewActivity mActivity, OnThemeSelectedListener mListener) {
        activity = mActivity;
        // The copy keeps the order of ThemeType.values(), so a row's position equals its theme's
        // ordinal.
        themes = new ArrayList<>(Arrays.asList(ThemeType.values()));
        listener = mListener;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme, parent, false));

    }

    /**
     * Ignores rows without a position and the theme whose name matches the stored selection; this
     * check compares names, while the marker compares positions.
     */
    private void onThemeClick(int position, ThemeType type, ThemeViewHolder holder,
                              View view) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (type.toString().equals(ThemeSettings.getInstance().getSelectedThemeName())) {
            return;
        }
        if (listener != null) {
            // The activity is prepared before the listener is told, and the stored position is
            // updated after the listener returns.
            activity.prepareThemeChange();
            listener.onThemeSelected(activity, holder.getAbsoluteAdapterPosition(), themes);
            ThemeSettings.getInstance()
                    .setSelectedPosition(holder.getAbsoluteAdapterPosition());
            // Rebinds every row so the old marker hides and the new one shows.
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        ThemeType item = themes.get(position);
        Glide.with(activity)
                .load(item.getThumbnail())
                .into(holder.thumbView);

        holder.nameView.setText(
                String.format(Locale.getDefault(), "T - %d", position + 1));
        holder.selectView.setVisibility(ThemeSettings.getInstance().getSelectedPosition() == position ? View.VISIBLE :
                View.INVISIBLE);
        // The click passes the bound theme, while onThemeClick reads the holder's current position
        // for the listener and settings.
        holder.clickArea.setOnClickListener(view -> onThemeClick(position, item, holder, view));

    }


    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbView;
        private final ImageView selectView;
        private final TextView nameView;
        private final View clickArea;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.ivThumb);
            selectView = itemView.findViewById(R.id.iv_select);
            clickArea = itemView.findViewById(R.id.clickableView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the rows shown.
     */
    public ArrayList<ThemeType> getThemes() {
        return themes;
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(PreviewActivity context, int pos, ArrayList<ThemeType> themes);
    }
}
