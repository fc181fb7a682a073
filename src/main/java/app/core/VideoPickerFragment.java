/*
 * Lists the device's videos for the user to pick, probes the chosen one with FFmpeg, and opens
 * either a trim screen or an audio extraction screen. initViews builds the adapter over
 * filteredVideos, sets up the toolbar and search, and starts a background query whose result
 * onVideosLoaded copies into allVideos and filteredVideos. A pick comes from a list tap or from
 * the system file chooser through onActivityResult. Both paths clear the saved trim state and call
 * startProcessing, which passes FFmpeg's return code and output to handleProcessResult.
 * convertType, read from the fragment arguments, selects the target screen.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alroren.core.BannerAds;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.VideoModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPickerFragment extends BaseFragment implements VideoListAdapter.VideoItemListener {


    private Toolbar toolbar;
    private ProgressBar progressBar;

    /**
     * Defaults to trimming; initViews overwrites it with the Key_type_convert argument stored by
     * newInstance.
     */
    private int convertType = TYPE_TRIM;
    private VideoListAdapter adapter;
    /**
     * allVideos keeps the full query result and filteredVideos the current search matches, which
     * list taps index into.
     */
    private List<VideoModel> allVideos;
    private List<VideoModel> filteredVideos;
    private TextView emptyView;


    /**
     * Disposed in onDestroyView, so a query that finishes later does not reach onVideosLoaded.
     */
    private Disposable loadSubscription;

    private SearchView searchView;

    /**
     * Values of convertType, also passed to startProcessing and handleProcessResult to pick the
     * next screen.
     */
    public static final int TYPE_TRIM = 0;
    public static final int TYPE_MP3 = 1;


    /**
     * Clears search focus before leaving, then pops the top entry of the activity's fragment back
     * stack.
     */
    private void onNavigationClick(View v) {
        if (searchView != null) {
            searchView.clearFocus();
        }
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    // Ignores item clicks that come too quickly after the previous one
    private long lastClickTime = 0;

    /**
     * Accepts only when more than 500 ms have passed since lastClick, and records the accept time.
     * Example: an accepted click at 1000 ms makes one at 1400 ms fail, while one at 1600 ms
     * passes.
     */
    private boolean isValidClick(long lastClick) {
        if (System.currentTimeMillis() - lastClick > 500L) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    private void loadVideos() {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        toolbar.getMenu().findItem(R.id.item_search).setVisible(false);
        toolbar.getMenu().findItem(R.id.item_pick_file).setVisible(false);
        // The query runs on the io scheduler and its result arrives on the main thread, where
        // onVideosLoaded may touch views.
        loadSubscription = Observable.fromCallable(this::queryVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVideosLoaded, Throwable::printStackTrace);
    }

    /**
     * Runs on the io scheduler and only reads; onVideosLoaded puts the result into the lists.
     */
    private List<VideoModel> queryVideos() throws Exception {
        return MediaUtils.queryVideos(getContext(), 3, false);
    }

    /**
     * Runs on the main thread. It fills both lists in place because the adapter was built with
     * the filteredVideos instance. If nothing was found, only the empty view shows and the menu
     * items stay hidden.
     */
    private void onVideosLoaded(List<VideoModel> videos) {
        allVideos.clear();
        allVideos.addAll(videos);
        filteredVideos.clear();
        filteredVideos.addAll(allVideos);
        progressBar.setVisibility(View.GONE);
        if (filteredVideos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
            toolbar.getMenu().findItem(R.id.item_search).setVisible(true);
            toolbar.getMenu().findItem(R.id.item_pick_file).setVisible(true);
        }
    }

    public VideoPickerFragment() {
        // Required empty public constructor
    }

    /**
     * initViews reads getArguments() without a null check, so instances must be created here
     * rather than with the bare constructor.
     */
    public static VideoPickerFragment newInstance(int typeConvert) {
        Bundle args = new Bundle();
        args.putInt("Key_type_convert", typeConvert);
        VideoPickerFragment fragment = new VideoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Above Android 10, a path this process cannot read is replaced by a copy of the video's
     * content URI in the app's external music folder, deleting any earlier copy of the same name
     * first. FFmpeg gets only an input and no output, so it prints the stream details and ends
     * with an error code, which is why handleProcessResult proceeds only on a nonzero code.
     */
    private void startProcessing(VideoModel videoModel, int startConvertMode) {
        String path = videoModel.getPath();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !(new File(videoModel.getPath()).canRead())) {
            // Unreadable path: work on a private copy of the video instead
            File copy = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator + "new_copy_video_test");
            if (copy.exists()) {
                copy.delete();
            }
            MediaUtils.copyUriToFile(getContext(), videoModel.getVideoUri(), copy);
            path = copy.getAbsolutePath();
        }

        String[] cmds = new String[]{"-i", path};

        // The next screen receives the original path, not the copy's.
        final String originalPath = videoModel.getPath();
        TrimVideoFragment.runFfmpegCommands((rc, output) -> handleProcessResult(startConvertMode, originalPath, videoModel, rc, output), cmds);
    }

    private void loadBannerAd() {
        // Premium users get no banner.
        if (PremiumChecker.isPremium()) return;

        BannerAds.loadBanner(getActivity(), findView(R.id.layout_ad_banner), false, true);
    }


    /**
     * Uses request code 357, which onActivityResult checks before handling the result.
     */
    private void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), 357);
    }

    /**
     * Rebuilds the menu from scratch, wires the file picker item and back navigation, and makes
     * the search view span the toolbar and filter on every text change. Submitting returns false,
     * leaving it to the default handling.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.pick_a_video));
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_pick_file);
            toolbar.getMenu().findItem(R.id.item_pick_file).setOnMenuItemClickListener(this::onPickFileMenuClick);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            searchView = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();
            ImageView ic = searchView.findViewById(androidx.appcompat.R.id.search_button);
            ic.setImageResource(R.drawable.ic_search);
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterVideos(newText);
                    return true;
                }
            });
        }
    }

    private boolean onPickFileMenuClick(MenuItem menuItem) {
        openFilePicker();
        return false;
    }

    /**
     * filteredVideos then points to the new list handed to the adapter, so tap positions index the
     * list that is shown; a failure is only printed and leaves the previous list in place.
     */
    private void filterVideos(String filter) {
        try {
            filteredVideos = MediaUtils.filterVideosByName(allVideos, filter);
            adapter.setVideos(filteredVideos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero code or a cancel does nothing. The probe output is checked for an audio stream, an
     * AAC codec, a VP9 stream and an H.263 codec, and these flags go into the bundle for the next
     * screen. Trim receives the path, title and duration, while MP3 receives the whole model and
     * refuses videos without audio; above Android 10 both also get the content URI.
     */
    private void handleProcessResult(int typeConvert, String path, VideoModel videoModel, int rc, String output) {
        if (rc != 0 && rc != FFmpeg.RETURN_CODE_CANCEL) {
            Bundle bundle = new Bundle();
            // An empty audio info string counts as a video with no audio track.
            boolean isSilent = FfmpegOutputParser.getAudioInfo(output).isEmpty();
            boolean isAACAudio = FfmpegOutputParser.getAudioCodec(output).toLowerCase().contains("aac");
            boolean isVP9Video = FfmpegOutputParser.getVideoStreamInfo(output).contains("vp9");
            boolean is3GPVideo = FfmpegOutputParser.getVideoCodecInfo(output).contains("h263");
            switch (typeConvert) {
                case TYPE_TRIM:
                    bundle.putString("key_video_path", path);
                    bundle.putString("key_video_title", videoModel.getTitle());
                    bundle.putLong("key_video_duration", videoModel.getDuration());
                    bundle.putBoolean("extra_silent", isSilent);
                    bundle.putBoolean("extra_3gp_video", is3GPVideo);
                    bundle.putBoolean("extra_vp9_stream", isVP9Video);
                    bundle.putBoolean("KEY_AAC_AUDIO", isAACAudio);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                        bundle.putString("extra_video_uri", videoModel.getVideoUri().toString());
                    replaceFragment(TrimVideoFragment.newInstance(bundle), R.id.main_container, 0);
                    break;
                case TYPE_MP3:
                    if (isSilent) {
                        Toast.makeText(context, getString(R.string.msg_silent_video), Toast.LENGTH_SHORT).show();
                    } else {
                        bundle.putParcelable("extra_video_model", videoModel);
                        bundle.putBoolean("extra_silent", isSilent);
                        bundle.putBoolean("extra_3gp_video", is3GPVideo);
                        bundle.putBoolean("extra_vp9_stream", isVP9Video);
                        bundle.putBoolean("KEY_AAC_AUDIO", isAACAudio);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                            bundle.putString("extra_video_uri", videoModel.getVideoUri().toString());
                        replaceFragment(VideoToMp3Fragment.newInstance(bundle), R.id.main_container, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: the adapter exists before the query starts, and setupToolbar inflates the
     * menu whose items loadVideos and onVideosLoaded hide and show.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        convertType = bundle.getInt("Key_type_convert");
        allVideos = new ArrayList<>();
        filteredVideos = new ArrayList<>();
        adapter = new VideoListAdapter(filteredVideos, this, getContext(), false);
        toolbar = findView(R.id.toolbar);
        progressBar = findView(R.id.progressbar);
        emptyView = findView(R.id.tv_no_video);
        RecyclerView recyclerView = findView(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        setupToolbar();
        loadBannerAd();
        loadVideos();
    }


    /**
     * Resets the saved trim state.
     **/
    public void clearTrimState(){
        PrefsHelper.putBoolean(requireContext(), "key_save_state_trim_video",false);
        PrefsHelper.putInt(requireContext(),"key_video_duration",0);
        PrefsHelper.putInt(requireContext(),"key_range_time",0);
        PrefsHelper.putString(requireContext(), "key_path_save", null);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_video, container, false);
    }

    @Override
    public void onItemClick(int i) {
        // Out-of-range positions, including -1, are rejected before the debounce check, so they do
        // not reset the click timer.
        if (i == -1 || i > filteredVideos.size() - 1) return;
        if (!isValidClick(lastClickTime)) return;
        if (searchView != null) searchView.clearFocus();
        clearTrimState();
        // Any convertType other than TYPE_TRIM is treated as MP3.
        if (convertType == TYPE_TRIM)
            startProcessing(filteredVideos.get(i), TYPE_TRIM);
         else  startProcessing(filteredVideos.get(i), TYPE_MP3);

    }

    @Override
    public void onMoreClick(int i) {

    }

    @Override
    public boolean onItemLongClick(int i) {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the chooser started by openFilePicker; a cancelled pick does nothing.
        if (requestCode == 357 && resultCode == Activity.RESULT_OK) {
            String pathVideo = null;
            if (data != null && data.getData() != null) {
                try {
                    // The URI's path is first resolved directly; an empty result falls back to
                    // getPathFromUri with the full URI. A failure is only printed and leaves
                    // pathVideo null, which the next block reports.
                    String path = data.getData().getPath();
                    if (!UriPathResolver.resolvePath(path).equals("")) {
                        pathVideo = UriPathResolver.resolvePath(path);
                    } else {
                        pathVideo = UriPathResolver.getPathFromUri(getContext(), data.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                if (pathVideo == null) {
                    Toast.makeText(requireContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A video that findVideoByPath cannot match comes back with an empty path. Its
                // title, duration and extension are then taken from the file itself; for example,
                // "/sdcard/Movies/a.mp4" gets the title "a.mp4".
                VideoModel videoModel = MediaUtils.findVideoByPath(requireContext(), pathVideo);

                if (videoModel.getPath().equals("")) {
                    videoModel.setPath(pathVideo);
                    videoModel.setTitle(pathVideo.split("/")[pathVideo.split("/").length - 1]);
                    Uri uri = Uri.parse(pathVideo);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    String timeDuration;
                    try {
                        mediaMetadataRetriever.setDataSource(requireContext(), uri);
                        timeDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } finally {
                        mediaMetadataRetriever.release();
                    }
                    // A missing duration makes parseLong throw here, so the outer catch shows the
                    // can-not-cut message rather than the can-not-pick one.
                    videoModel.setDuration(Long.parseLong(timeDuration));

                    try {
                        // Zero or negative durations are rejected.
                        if (Long.parseLong(timeDuration) <= 0) {
                            Toast.makeText(requireContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        videoModel.setDuration(Long.parseLong(timeDuration));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only these four extensions, compared with their leading dot, are accepted; a
                    // matched video skips this check.
                    String type = MediaFileUtils.getFileExtension(pathVideo);
                    if (!(type.equals(".mp4") || type.equals(".mkv") || type.equals(".mov") || type.equals(".avi"))) {
                        Toast.makeText(requireContext(), getString(R.string.can_not_pick_this_file), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                clearTrimState();

                if (convertType == TYPE_TRIM)
                    startProcessing(videoModel, TYPE_TRIM);
                else startProcessing(videoModel, TYPE_MP3);

            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.can_not_cut_this_file), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a pending query from delivering to views that no longer exist.
        if (loadSubscription != null)
            loadSubscription.dispose();
    }


}
