/*
 * A fragment page listing tracks of one source, chosen by its type argument, with a title search.
 * initViews loads the full list into tracks and installs an adapter that shows the filtered list.
 * setSearchQuery rebuilds that filtered list from tracks. A tap on a row passes its track to the
 * parent MusicTrimFragment, so the page must be hosted as a child of that fragment.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.MusicData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A page of "Select music" (MusicTrimFragment): type 2 the recent tracks (MusicPrefs), 1 the app's audio library
 * (MusicRepository), 0 the device's music (MediaStore). The search filters titles; a row loads its track.
 */
public class MusicListFragment extends BaseFragment {
    /**
     * Every track loaded for this page; searches read it and never change it.
     */
    private final List<MusicTrack> tracks = new ArrayList<>();
    /**
     * The tracks matching the current query; the adapter reads only this list.
     */
    private final List<MusicTrack> shown = new ArrayList<>();
    /**
     * Null until initViews, which setSearchQuery checks before notifying.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * The type is stored in the arguments, so it survives when the fragment is recreated.
     */
    public static MusicListFragment newInstance(int type) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    protected void initViews() {
        // Clearing first keeps a repeated initViews from adding the tracks twice.
        tracks.clear();
        tracks.addAll(loadTracks(requireContext(), requireArguments().getInt("type")));
        RecyclerView list = findView(R.id.rv_music);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_music, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MusicTrack track = shown.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(track.title);
                ((TextView) holder.itemView.findViewById(R.id.tv_duration)).setText(MediaUtils.formatElapsedTime(track.duration));
                // Casts the parent fragment on each tap; any other host fails at this cast.
                holder.itemView.setOnClickListener(v -> ((MusicTrimFragment) getParentFragment()).loadTrack(track));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        list.setAdapter(adapter);
        // Runs the filter once, so shown is filled before the user types anything.
        setSearchQuery("");
    }

    /**
     * Type 2 reads the saved recent tracks and type 0 queries the device's audio files. Any other
     * value builds tracks from the app's music library.
     */
    private static List<MusicTrack> loadTracks(Context context, int type) {
        if (type == 2) {
            return MusicPrefs.loadTracks(context);
        }
        if (type == 0) {
            return MediaUtils.queryAudioFiles(context);
        }
        List<MusicTrack> library = new ArrayList<>();
        for (MusicData music : MusicRepository.getInstance(context).getAllMusic()) {
            MusicTrack track = new MusicTrack(music.mediaId, music.title, music.path, music.duration);
            // A library entry without a uri string keeps a null uri.
            track.uri = music.uri == null ? null : Uri.parse(music.uri);
            library.add(track);
        }
        return library;
    }

    public void setSearchQuery(String query) {
        shown.clear();
        for (MusicTrack track : tracks) {
            // String.valueOf makes a null title "null" instead of throwing. Locale.ROOT folds case
            // the same way on every device locale, so the match does not depend on the device
            // language.
            if (String.valueOf(track.title).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                shown.add(track);
            }
        }
        // A query set before initViews only fills shown; the adapter picks it up when it is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The page's whole list (not only the rows the search shows); changes to it are the page's. */
    public List<MusicTrack> getTracks() {
        return tracks;
    }
}
