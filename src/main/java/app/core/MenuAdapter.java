/*
 * RecyclerView adapter for the editors' bottom menu. It inflates one item_edit_menu view per
 * EditorMenuItem and shows the entry's title and icon. A tap reports the entry's current adapter
 * position to the listener. The list is held as given, so changes to it show only after the
 * adapter is notified.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.List;

/**
 * The editors' horizontal bottom menu; a tap reports the entry's position.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

    public interface MenuItemListener {
        void onMenuItemSelected(int position);
    }

    private final Context context;
    private final List<EditorMenuItem> items;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private MenuItemListener listener;

    public MenuAdapter(Context context, List<EditorMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params, but not attached, as RecyclerView attaches
        // the view itself.
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        EditorMenuItem item = items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.iconRes);
        // The click handler reads the holder's position at tap time instead of using the bound
        // position. After items move, a tap still reports the entry shown.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the holder is being removed or is not yet laid out, so no position
            // is reported.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMenuItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and title views once per holder, so binding does not search the layout
     * again.
     */
    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        MenuHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            title = itemView.findViewById(R.id.menu_title);
        }
    }
}
