/*
 * RecyclerView adapter that shows VideoModel rows with Glide thumbnails and gives every fifth row,
 * starting at position 1, a native-ad layout. Ad rows add no positions: getItemCount is the list
 * size, and AdViewHolder extends VideoViewHolder, so the video at that position is still bound
 * into the ad holder. Taps, long presses and the more button reach a VideoItemListener by adapter
 * position. onItemMove reorders the caller's own list, which is kept by reference.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bsoft.core.NativeAdBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.VideoModel;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> implements ItemTouchCallback {
    /**
     * Held by reference, not copied: swaps from onItemMove and replacements via setVideos act on
     * the caller's list object.
     */
    private List<VideoModel> videos;
    private final VideoItemListener listener;
    private final Context context;
    /**
     * When false, the more button is hidden on every row, so onMoreClicked cannot be reached.
     */
    private final boolean showOptions;

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;

    public VideoListAdapter(List<VideoModel> videos, VideoItemListener listener, Context context, boolean showOptions) {
        this.videos = videos;
        this.listener = listener;
        this.context = context;
        this.showOptions = showOptions;
    }

    /** The merge list: rows are reordered by dragging (ItemMoveCallback), taps do nothing. */
    public VideoListAdapter(List<VideoModel> videos, Context context, ItemListener itemListener, DragListener dragListener) {
        // The item and drag listeners are not stored. Passing showOptions false keeps the more
        // button hidden, which matters because onMoreClicked does not check for a null listener.
        this(videos, null, context, false);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder) {
        // Exchanges only the two entries; notifyItemMoved then animates the row. Returning true
        // reports the move as accepted.
        Collections.swap(videos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_AD) {
            // The ad layout must also contain tv_name, tv_time, iv_thumb and iv_more. AdViewHolder
            // runs the VideoViewHolder constructor, which looks these views up and sets a click
            // listener on iv_more.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list_ads, parent, false);
            return new AdViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            return new VideoViewHolder(itemView);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, calling AdProvider.takeNativeAd again for
     * each ad slot shown.
     */
    public void setVideos(List<VideoModel> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * For example, with 12 videos, positions 1, 6 and 11 use the ad layout, and those three videos
     * are bound into ad holders.
     */
    @Override
    public int getItemViewType(int position) {
        // Hiển thị quảng cáo ở vị trí 1, 6, 11, 16,... (cách 5)
        if (position % 5 == 1) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The ad check only sets the ad view's visibility or content; binding continues below for
        // every position, ad rows included.
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            if (PremiumChecker.isPremium()) {
                ((AdViewHolder) holder).adView.setVisibility(View.GONE);
            }else {
                NativeAd ad = AdProvider.takeNativeAd(context);
                if (ad != null) {
                    NativeAdBinder.bind(ad, ((AdViewHolder) holder).adView,false);
                } else {
                    ((AdViewHolder) holder).adView.setVisibility(View.GONE);
                }
            }
        }
        VideoModel video = videos.get(position);
        if (showOptions) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        holder.nameText.setText(video.getTitle());
        holder.timeText.setText(MediaFileUtils.formatFileSize(video.getDateAdded()) + "     " + MediaFileUtils.formatDuration(video.getDuration()));

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.custom_default_video)
                .error(R.drawable.custom_default_video);

        // On versions above Android 10 (API 29) the model's content Uri is loaded; on older
        // versions a file Uri is built from the stored path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(video.getVideoUri()) // Sử dụng Uri thay vì đường dẫn
                    .into(holder.thumbView);
        } else {
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(Uri.fromFile(new File(video.getPath()))) // Sử dụng Uri thay vì đường dẫn
                    .into(holder.thumbView);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class AdViewHolder extends VideoViewHolder {
        NativeAdView adView;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView timeText;
        private final ImageView thumbView;
        private final ImageView moreButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            moreButton = itemView.findViewById(R.id.iv_more);

            itemView.setOnClickListener(this::onItemClicked);
            itemView.setOnLongClickListener(this::onItemLongClicked);
            moreButton.setOnClickListener(this::onMoreClicked);
        }

        private void onItemClicked(View v) {
            if (listener != null) listener.onItemClick(getAbsoluteAdapterPosition());
        }

        private boolean onItemLongClicked(View v) {
            // Returns false when there is no listener, so the long press is not consumed.
            return listener != null && listener.onItemLongClick(getAbsoluteAdapterPosition());
        }

        private void onMoreClicked(View v) {
            listener.onMoreClick(getAbsoluteAdapterPosition());
        }
    }

    /**
     * Positions are adapter positions, which equal indexes into the video list, including
     * positions shown as ads.
     */
    public interface VideoItemListener {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
        void onMoreClick(int position);
    }

    public interface ItemListener {
    }

    public interface DragListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }
}
