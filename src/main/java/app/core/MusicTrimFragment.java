/*
 * Lets the user pick an audio track from three tabbed lists or the system file chooser, preview
 * it, mark a start and end range, and cut that range out with ffmpeg. loadTrack prepares and
 * starts the MediaPlayer, and onPrepared sizes the range to the track's length in milliseconds.
 * The range seek bar and the four step buttons then move the shared startPosition and endPosition,
 * which playback polling and trimming both read. onSelectMusicClick starts the ffmpeg run, and
 * onCommandFinished records the result in the trim history, passes it to the host activity through
 * TrimResultListener and closes the page.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alroren.core.BannerAds;
import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.tabs.TabLayout;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicTrimFragment extends BaseFragment implements View.OnClickListener {

    private static final int UNUSED_REQUEST_CODE = 43;
    /**
     * Request code for the audio chooser opened from the toolbar menu; onActivityResult only
     * handles results carrying this code.
     */
    private static final int PICK_MUSIC_REQUEST_CODE = 1232;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler progressHandler = new Handler();
    /**
     * Polls playback every 500 ms so the preview stops at the selected end. pausePlayback does not
     * remove it, so it keeps polling while paused until the end is reached or loadTrack or
     * onDestroy removes it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null
                    && mediaPlayer.getCurrentPosition() >= endPosition) {
                // Setting seekOnResume makes the next play restart from startPosition instead of
                // staying at the end point.
                pausePlayback();
                seekOnResume = true;
                progressHandler.removeCallbacks(this);
            } else {
                progressHandler.postDelayed(this, 500);
            }
        }
    };
    private ImageView playPauseButton;
    private MediaPlayer mediaPlayer;
    private ViewPager viewPager;
    private SearchView searchView;
    private RangeSeekBar<Integer> rangeSeekBar;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView durationView;
    private View playingLayout;
    private TextView titleView;
    private View loadingLayout;
    /**
     * Set when polling stops playback at endPosition; startPlayback reads it to seek back to
     * startPosition and restart polling, because polling has removed itself by then.
     */
    private boolean seekOnResume = false;
    /**
     * True when the current track failed to prepare or raised a player error; playback and
     * trimming are refused and the step buttons are ignored while it is set.
     */
    private boolean hasPlaybackError = false;
    private boolean stayOnPage;
    private MusicTrack selectedTrack;
    private int trackDuration;
    private int startPosition;
    private int endPosition;
    private int clipDuration;
    private String outputFilePath;
    private String outputFileName;
    /**
     * Stays true from the click until the ffmpeg run ends, so a second click cannot start a
     * parallel run.
     */
    private boolean isTrimming = false;
    private boolean hasTrimmed = false;
    private int currentPage = 0;
    /**
     * Holds the format name parsed from ffmpeg output and keeps it across tracks, so the first run
     * for a later track reuses the last detected extension.
     */
    private String audioExtension = null;
    /**
     * Allows exactly one retry: it is set before the first run, and onCommandFinished clears it
     * before rerunning with the parsed extension.
     */
    private boolean detectingExtension = false;

    /**
     * Applies the filter only to the visible page; the other pages keep their own query until
     * onPageSelected clears it.
     */
    private void applySearchQuery(String query) {
        MusicListFragment fragment =
                getPageFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.setSearchQuery(query);
        }
    }

    /**
     * Selects the whole track, for example 0 to 185000 ms for a track of 3 min 5 s, and refreshes
     * the three time labels to match.
     */
    private void resetRange() {
        rangeSeekBar.setRangeValues(0, trackDuration);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(trackDuration);
        startPosition = 0;
        endPosition = trackDuration;
        startTimeView.setText("00:00");
        endTimeView.setText(MediaUtils.formatElapsedTime(trackDuration));
        durationView.setText(MediaUtils.formatElapsedTime(trackDuration));
    }

    private void onPlayPauseClick(View v) {
        if (mediaPlayer != null
                && mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Only a player that reported an error is rejected here; when the selection is empty it
     * returns without starting.
     */
    private void startPlayback() {
        if (hasPlaybackError) {
            Toast.makeText(requireContext(), R.string.msg_cannot_play_music, Toast.LENGTH_SHORT).show();
        } else {
            if (endPosition - startPosition == 0) {
                return;
            }
            // Playback resumes from the paused position, except after polling has stopped it at
            // the end, when it first jumps back to the start.
            if (seekOnResume) {
                mediaPlayer.seekTo(startPosition);
                seekOnResume = false;
                mediaPlayer.start();
                progressHandler.postDelayed(progressRunnable, 500);
            } else {
                mediaPlayer.start();
            }
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Works in milliseconds: with start 12000 and end 42000, clipDuration is 30000. FLAC and M4A
     * inputs are re-encoded to 128 kbit/s, 44.1 kHz AAC. All other inputs copy only the audio
     * stream unchanged into a file named with audioExtension.
     */
    private void startTrimming() {
        isTrimming = true;
        clipDuration = endPosition - startPosition;
        // Clearing isTrimming here keeps a zero-length selection from blocking later clicks.
        if (clipDuration <= 0) {
            isTrimming = false;
            Toast.makeText(requireContext(), R.string.msg_music_duration_equal_0, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        String input = selectedTrack.path;
        String[] command;
        // When the path cannot be read directly, the content URI is copied into the app's external
        // music folder under one fixed name, so every such run overwrites the previous copy.
        if (!new File(selectedTrack.path).canRead()) {
            File inputFile = new File(getContext().getExternalFilesDir
                    (Environment.DIRECTORY_MUSIC) + File.separator + "new_cpy_audio");
            MediaUtils.copyUriToFile(getContext(), selectedTrack.uri, inputFile);
            input = inputFile.getAbsolutePath();
        }
        // The test uses the file-name suffix, so the codec is never examined; a FLAC file saved
        // under another suffix takes the stream-copy branch.
        if (selectedTrack.path.endsWith(".flac")
                || selectedTrack.path.endsWith(".m4a")) {
            outputFilePath = createOutputFile(MediaUtils.generateAudioFileName(), ".aac");
            String fileName = selectedTrack.title;
            outputFileName = fileName == null ? new File(selectedTrack.path).getName() : fileName;

            command = new String[]{
                    "-i", input,
                    "-ss", MediaUtils.formatDuration(startPosition) + "",
                    "-t", MediaUtils.formatDuration(clipDuration),
                    "-b:a", "128k", "-ar", "44100",
                    outputFilePath};
        } else {
            // With stream copy the output container must suit the input codec, so its extension
            // comes from the format ffmpeg reported for the input. Before any detection, the name
            // uses whatever audioExtension holds.
            outputFilePath = createOutputFile(MediaUtils.generateAudioFileName(), "." + audioExtension);
            String fileName = selectedTrack.title;
            outputFileName = fileName == null ? new File(selectedTrack.path).getName() : fileName;
            command = new String[]{"-i", input,
                    "-ss", MediaUtils.formatDuration(startPosition) + "",
                    "-t", MediaUtils.formatDuration(clipDuration),
                    "-map", "0:a",
                    "-c", "copy",
                    outputFilePath};
        }

        String ffmpegCommand = "";
        for (int i = 0; i < command.length; i++) {
            if (i == 0) {
                ffmpegCommand += command[i];
            } else {
                ffmpegCommand += " " + command[i];
            }
        }
        runFfmpeg(command);
    }

    /**
     * Moving a thumb pauses the preview and seeks to the new start, so the next play begins at the
     * selection's start.
     */
    private void onRangeChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        startPosition = minValue;
        endPosition = maxValue;
        startTimeView.setText(MediaUtils.formatElapsedTime(startPosition));
        endTimeView.setText(MediaUtils.formatElapsedTime(endPosition));
        durationView.setText(MediaUtils.formatElapsedTime(endPosition - startPosition));
        mediaPlayer.seekTo(startPosition);
        if (maxValue - minValue == 0) {
            Toast.makeText(requireContext(), R.string.msg_music_duration_equal_0, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the result of each ffmpeg run. Code 0 is success, 255 is treated as cancellation and
     * only logged, and any other code either triggers the single retry with a detected format or
     * ends the attempt with a message.
     */
    private void onCommandFinished(int returnCode, String output) {
        Logger.logInfoDefaultTag("xxx executeOutput: " + returnCode + " " + output);
        if (returnCode == 0) {
            // A result that arrives after the fragment has been detached is dropped, because the
            // steps below need the context and the host activity.
            if (!isAdded()) {
                return;
            }
            // onResume reads this flag to close the page when the fragment comes back to the
            // foreground after a trim.
            hasTrimmed = true;
            // Removes the history entry at index 0 before adding the new one and deletes that
            // entry's file from disk. The bundled default file in the private music folder is the
            // one exception and is never deleted.
            if (TrimHistoryManager.getInstance().getCount() > 0) {
                String prevOutputFilePath = TrimHistoryManager.getInstance().get(0).path;
                if (!prevOutputFilePath.equals(new File(MediaUtils.getPrivateMusicFolder(getContext()), "Default music1.mp3").getAbsolutePath())) {
                    new File(prevOutputFilePath).delete();
                }
                TrimHistoryManager.getInstance().remove(0);
            }

            TrimHistoryManager.getInstance().add(new TrimHistoryEntry(outputFileName, outputFilePath, clipDuration));

            loadingLayout.setVisibility(View.GONE);
            MusicTrack musicTrack = new MusicTrack(0, outputFileName, outputFilePath, clipDuration);
            // The host activity must implement TrimResultListener; otherwise this cast throws
            // ClassCastException.
            MusicTrimFragment.TrimResultListener listener =
                    (MusicTrimFragment.TrimResultListener)
                            requireActivity();
            listener.onTrimCompleted(musicTrack, startPosition, endPosition);

            // Restores the full source length on the source track before saving it into the list.
            selectedTrack.duration = trackDuration;
            // Page 0 is the recent tab. The trimmed source is moved to its front, replacing the
            // first entry with the same path, and the list is saved.
            MusicListFragment fragment = getPageFragment(0);
            if (fragment != null) {
                List<MusicTrack> currentTracks = fragment.getTracks();

                for (MusicTrack track : currentTracks) {
                    if (track.path.equals(selectedTrack.path)) {
                        // Removing during the for-each is followed by an immediate break, so the
                        // iterator is not used again after the list changes.
                        currentTracks.remove(track);
                        break;
                    }
                }
                currentTracks.add(0, selectedTrack);
                MusicPrefs.saveTracks(requireContext(), currentTracks);
            }
            // The loading overlay is already hidden at this point, so handleBackPress is not
            // blocked by it.
            if (!stayOnPage) {
                handleBackPress();
            }
            MediaUtils.showAdIfAvailable(getActivity());

        } else if (returnCode == 255) {
            Logger.logErrorMessage("xxx cancel: 111111111111111");
        } else {
            if (detectingExtension) {
                // The first run failed; retry with the format reported in the output
                detectingExtension = false;
                // A null result means no format could be read from the output, so the attempt ends
                // here instead of retrying.
                audioExtension = parseAudioExtension(output);
                Logger.logErrorMessage("xxx get extension= " + audioExtension);
                if (audioExtension != null) {
                    startTrimming();
                } else {
                    isTrimming = false;
                    loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(getContext(), getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
                }
            } else {
                isTrimming = false;
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.choose_other_file), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds a page through the tag FragmentPagerAdapter gives each item, "android:switcher:<pager
     * id>:<position>". It returns null when that page has not been created yet.
     */
    private MusicListFragment getPageFragment(int position) {
        Fragment fragment =
                getChildFragmentManager().findFragmentByTag(
                        "android:switcher:" + R.id.view_pager + ":" + position);
        if (fragment instanceof MusicListFragment) {
            return (MusicListFragment) fragment;
        }
        return null;
    }

    /**
     * Trimming starts only when a track is selected and no run is active. It always begins in
     * detection mode, so a failed first run can be retried once.
     */
    private void onSelectMusicClick(View v) {
        if (selectedTrack != null && !isTrimming) {
            if (hasPlaybackError) {
                Toast.makeText(requireContext(), R.string.msg_music_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            }
            detectingExtension = true;
            startTrimming();

        }
    }

    // Reads the format name from ffmpeg's "#0, <format>," input line
    public static String parseAudioExtension(String input) {
        // For the first match only: an output holding "Input #0, mov,mp4,m4a, from" matches "#0,
        // mov,". Removing the commas gives "#0 mov", and splitting on the space returns "mov".
        // Output without such a line returns null.
        Pattern pattern = Pattern.compile("#0, ([\\w]+),");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            String result = matcher.group(0);
            result = String.valueOf(result).replace(",", "");
            String[] parts = result.split(" ");
            if (parts.length == 2) {
                return parts[1];
            }
        }
        return null;
    }

    private void setMenuItemsVisible(Menu menu, MenuItem exceptItem, boolean visible) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != exceptItem) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Only the player and the icon change here. The polling stays scheduled, and seekOnResume is
     * left unchanged.
     */
    private void pausePlayback() {
        mediaPlayer.pause();
        playPauseButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Mirrors the IOException path of loadTrack: it reads the duration another way, shows the
     * whole track and locks the seek bar.
     */
    private boolean onPlaybackError(MusicTrack track, MediaPlayer mp, int what, int extra) {
        hasPlaybackError = true;
        if (new File(track.path).canRead()) {
            trackDuration = MediaUtils.getVideoDurationFromPath(track.path);
        } else {
            trackDuration = MediaUtils.getVideoDurationFromUri(getContext(), track.uri);
        }
        resetRange();
        rangeSeekBar.setEnabled(false);
        Toast.makeText(requireContext(), R.string.msg_cannot_play_music, Toast.LENGTH_SHORT).show();
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener, which resets the play icon.
        return false;
    }

    /**
     * Only the choose-file item is handled. It opens a chooser for any audio type, and the result
     * arrives in onActivityResult.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_choose_file) {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(
                    Intent.createChooser(intent,
                            getString(R.string.select_music)),
                    PICK_MUSIC_REQUEST_CODE);
            return false;
        }

        return false;
    }

    /**
     * Returns an absolute path for the new output and deletes any existing file of that name
     * first, so the name is free before ffmpeg writes.
     */
    private String createOutputFile(CharSequence title, String ext) {

        String parentPath;
        // Above Android 10 the output goes to a subfolder of the app-specific external music
        // directory. Older versions use MediaUtils' music folder and add a .nomedia marker so the
        // media scanner skips it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            parentPath = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + AppConstants.OUTPUT_FOLDER_NAME;
        } else {

            //old version
            parentPath = MediaUtils.getMusicFolder(requireContext());

            try {
                File nomediaFile = new File(parentPath, ".nomedia");
                if (!nomediaFile.exists()) {
                    nomediaFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final File parent = new File(parentPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }

        File outputFile = new File(parent, title + "" + ext);
        if (outputFile.exists()) {
            FileDeleter.deleteFile(outputFile);
        }
        return outputFile.getAbsolutePath();
    }

    /**
     * Runs when the player reports the track prepared. Its duration becomes the full selectable
     * range, and the seek bar is unlocked again after any earlier error.
     */
    private void onPrepared(MediaPlayer player) {
        trackDuration = player.getDuration();
        resetRange();
        rangeSeekBar.setEnabled(true);
    }

    @Override
    public void initViews() {
        // Registers the no-op log callback before any ffmpeg run can start.
        initFfmpegLogging();

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_select_music);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // The search item's action view is the SearchView; its icon is replaced with the app's own
        // search drawable.
        this.searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu()
                .findItem(R.id.action_search));
        ((ImageView) searchView.findViewById(R.id.search_button))
                .setImageResource(R.drawable.ic_search);

        // Both submitting and typing filter the visible page, so the list updates on every
        // keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applySearchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applySearchQuery(newText);
                return true;
            }
        });

        // The banner is loaded only for users without premium.
        if (!PremiumChecker.isPremium()) {
            BannerAds.loadBanner(getActivity(), (FrameLayout) findView(R.id.layout_ad_banner), false, true);
        }
        loadingLayout = findView(R.id.layout_loading);

        TabLayout tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.view_pager);

        MusicPagerAdapter adapter = new MusicPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // Clears the filter on the page being left and records the new page, so currentPage
            // always names the page to clear on the next switch.
            @Override
            public void onPageSelected(int position) {
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                MusicListFragment previousFragment = getPageFragment(currentPage);
                if (previousFragment != null) {
                    previousFragment.setSearchQuery("");
                }
                currentPage = position;
            }
        });

        // With three pages this keeps the other two pages alive, so getPageFragment can find page
        // 0 after a trim even when another tab is shown.
        viewPager.setOffscreenPageLimit(MusicPagerAdapter.PAGE_COUNT - 1);
        tabLayout.setupWithViewPager(viewPager);
        // When the stored preference favours the library, the pager opens on the library tab at
        // index 1 instead of the recent tab.
        if (MusicPrefs.isLibraryPreferred(requireContext())) {
            viewPager.setCurrentItem(1);
        }

        playingLayout = findView(R.id.layout_music_playing);
        titleView = findView(R.id.music_title);
        playPauseButton = findView(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        rangeSeekBar = findView(R.id.ranger_seek_bar);
        rangeSeekBar.setOnRangeSeekBarChangeListener
                (this::onRangeChanged);
        startTimeView = findView(R.id.start_time);
        endTimeView = findView(R.id.end_time);
        durationView = findView(R.id.text_duration);
        findView(R.id.btn_select_music).setOnClickListener(this::onSelectMusicClick);
        findView(R.id.btn_minus_start).setOnClickListener(this);
        findView(R.id.btn_minus_end).setOnClickListener(this);
        findView(R.id.btn_plus_start).setOnClickListener(this);
        findView(R.id.btn_plus_end).setOnClickListener(this);
        // One player is created per view setup and reused for every track through reset in
        // loadTrack.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
    }

    /**
     * A track with an empty path is ignored. Otherwise the current preview stops, and the new
     * track is prepared and starts playing at once. When preparing fails, the range still comes
     * from a duration read through MediaUtils, but the seek bar stays locked.
     */
    public void loadTrack(MusicTrack track) {
        if (TextUtils.isEmpty(track.path)) {
            return;
        }

        searchView.clearFocus();
        // Removing the old polling first keeps two copies of the runnable from running once it is
        // posted again below.
        progressHandler.removeCallbacks(progressRunnable);

        if (mediaPlayer != null
                && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playPauseButton.setImageResource(R.drawable.ic_play);
        }

        selectedTrack = track;
        if (playingLayout.getVisibility() != View.VISIBLE) {
            playingLayout.setVisibility(View.VISIBLE);
        }

        titleView.setText(track.title);

        try {
            // reset returns the player to its idle state, which setDataSource requires after an
            // earlier track or a stop.
            mediaPlayer.reset();

            // Readable file paths are opened directly; otherwise the content URI from the chooser
            // is used through the context.
            if (new File(track.path).canRead()) {
                mediaPlayer.setDataSource(track.path);
            } else {
                mediaPlayer.setDataSource(getContext(), track.uri);
            }
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            // prepare is synchronous, so a file that cannot be opened surfaces here as the
            // IOException handled below.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The error listener is attached after start and captures this track, so a later error
            // reads the duration from the same source.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlaybackError(track, mp, what, extra));
            hasPlaybackError = false;
            playPauseButton.setImageResource(R.drawable.ic_pause);
            progressHandler.postDelayed(progressRunnable, 500);

        } catch (IOException e) {
            // Preview is impossible, but the range is still shown so the user can see the track's
            // length.
            hasPlaybackError = true;
            if (new File(track.path).canRead()) {
                trackDuration = MediaUtils.getVideoDurationFromPath(track.path);
            } else {
                trackDuration = MediaUtils.getVideoDurationFromUri(getContext(), track.uri);
            }
            resetRange();
            rangeSeekBar.setEnabled(false);
            Toast.makeText(requireContext(), R.string.msg_cannot_play_music, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Turns a chooser result into a MusicTrack. A file path is resolved first, rejected suffixes
     * and unresolvable paths show a toast, and title and duration are then read from the metadata.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isAdded() && requestCode == PICK_MUSIC_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data == null
                    || data.getData() == null
                    || data.getData().getPath() == null) {
                Toast.makeText(requireContext(), getString(R.string.msg_not_support_this_file), Toast.LENGTH_SHORT).show();
                return;
            }
            String path = null;
            try {
                path = data.getData().getPath();
                // resolvePath runs on the URI's raw path first. Only when it returns an empty
                // string does the resolver query the content URI itself.
                if (!UriPathResolver.resolvePath(path).equals("")) {
                    path = UriPathResolver.resolvePath(path);
                } else {
                    path = UriPathResolver.getPathFromUri(requireContext(), data.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }

            try {
                // A null path is rejected together with the listed audio and video suffixes before
                // any metadata is read.
                if (path == null
                        || path.endsWith(".ac3")
                        || path.endsWith(".amr")
                        || path.endsWith(".ape")
                        || path.endsWith(".mp4")
                        || path.endsWith(".avi")
                        || path.endsWith(".flv")
                        || path.endsWith(".3gp")
                        || path.endsWith(".mkv")
                        || path.endsWith(".webm")

                ) {
                    Toast.makeText(requireContext(), getString(R.string.msg_not_support_this_file), Toast.LENGTH_SHORT).show();
                    return;
                }

                String title = null;
                int duration = 0;
                MediaMetadataRetriever extractor = new MediaMetadataRetriever();
                try {
                    // Above Android 10 metadata is read through the content URI, and on older
                    // versions from the resolved path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        extractor.setDataSource(requireContext(), data.getData());
                    } else {
                        extractor.setDataSource(path);
                    }

                    title = extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    // When the title tag is missing, the file name with its extension is used,
                    // e.g. "song.mp3" for "/Music/song.mp3".
                    if (TextUtils.isEmpty(title)) {
                        title = path.substring(path.lastIndexOf("/") + 1);
                    }
                    // The duration tag is read as milliseconds. If it is absent, parseInt throws
                    // and the catch below sets 0.
                    duration = Integer.parseInt(extractor.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a metadata failure the title drops the extension, e.g. "song". A name
                    // without a dot makes substring throw, and the outer catch shows the
                    // unsupported-file toast.
                    title = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    duration = 0;
                } finally {
                    extractor.release();
                }

                // The id -1 marks a track picked from the chooser. The URI is kept so that an
                // unreadable path falls back to it in loadTrack and startTrimming.
                MusicTrack track = new MusicTrack(-1, title, path, duration);
                track.uri = data.getData();
                loadTrack(track);
            } catch (Exception e) {
                Toast.makeText(requireContext(), getString(R.string.msg_not_support_this_file), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves either end of the selection by one second and clamps it: start stays within 0 to end,
     * and end within start to trackDuration. For example, with start 4500 and end 5000, "minus
     * end" gives 4000, which is clamped to 4500 and leaves an empty selection with a warning.
     */
    @Override
    public void onClick(View v) {
        // As the disabled seek bar, the buttons leave the range of a track that failed to load,
        // whose player cannot seek.
        if (hasPlaybackError) {
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        switch (v.getId()) {
            case R.id.btn_minus_end:
                endPosition -= 1000;
                if (endPosition < startPosition) {
                    endPosition = startPosition;
                }
                rangeSeekBar.setSelectedMaxValue(endPosition);
                endTimeView.setText(MediaUtils.formatElapsedTime(endPosition));
                break;
            case R.id.btn_minus_start:
                startPosition -= 1000;
                if (startPosition < 0) {
                    startPosition = 0;
                }
                rangeSeekBar.setSelectedMinValue(startPosition);
                startTimeView.setText(MediaUtils.formatElapsedTime(startPosition));
                mediaPlayer.seekTo(startPosition);
                break;
            case R.id.btn_plus_end:
                endPosition += 1000;
                if (endPosition > trackDuration) {
                    endPosition = trackDuration;
                }
                rangeSeekBar.setSelectedMaxValue(endPosition);
                endTimeView.setText(MediaUtils.formatElapsedTime(endPosition));
                break;
            case R.id.btn_plus_start:
                startPosition += 1000;
                if (startPosition > endPosition) {
                    startPosition = endPosition;
                }
                rangeSeekBar.setSelectedMinValue(startPosition);
                startTimeView.setText(MediaUtils.formatElapsedTime(startPosition));
                mediaPlayer.seekTo(startPosition);
                break;
            default:
                break;
        }
        // Updated once after the switch, so every button keeps the length label and the player
        // position in step with the new range.
        durationView.setText(MediaUtils.formatElapsedTime(endPosition - startPosition));
        mediaPlayer.seekTo(startPosition);
        if (endPosition - startPosition == 0) {
            Toast.makeText(requireContext(), R.string.msg_music_duration_equal_0, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the private music folder and its .nomedia marker before any view exists, so later
     * lookups in that folder find it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String privateMusicFolder = MediaUtils.getPrivateMusicFolder(getContext());
        File folder = new File(privateMusicFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File noMedia = new File(privateMusicFolder, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (searchView != null) {
            searchView.clearFocus();
        }
        // Polling is removed before the player is released, so the runnable never calls a released
        // player.
        progressHandler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            // stop throws on a player that never prepared a track.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * After a successful trim the page closes as soon as it resumes, even when stayOnPage kept it
     * open earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null) {
            searchView.clearFocus();
        }
        if (hasTrimmed) {
            handleBackPress();
        }
    }

    @Override
    public void onStop() {
        // pause throws unless a track is playing or paused, e.g. before one loaded or after one failed.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        super.onStop();
    }

    /**
     * Leaving is blocked while the loading overlay is visible, that is, during an ffmpeg run, so
     * its result still finds the fragment attached.
     */
    @Override
    public void handleBackPress() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        searchView.clearFocus();
        super.handleBackPress();
    }

    private void onNavigationClick(View v) {
        handleBackPress();
    }

    /**
     * The run is delegated to a shared helper, and onCommandFinished receives its return code and
     * output.
     */
    private void runFfmpeg(String[] command) {
        TrimVideoFragment.runFfmpegCommands(this::onCommandFinished, command);
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        playPauseButton.setImageResource(R.drawable.ic_play);
    }

    public static MusicTrimFragment newInstance() {
        final MusicTrimFragment fragment = new MusicTrimFragment();
        return fragment;
    }

    public void clearSearchFocus() {
        searchView.clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_music, container, false);
    }

    /**
     * The callback is set through a static Config method, so it applies to ffmpeg runs from
     * anywhere in the process and replaces any earlier callback.
     */
    public void initFfmpegLogging() {
        Config.enableLogCallback(MusicTrimFragment::onFfmpegLog);
    }

    // Callback output is ignored
    private static void onFfmpegLog(ConvertProgress convertProgress) {
    }

    /**
     * Implemented by the host activity. It receives the trimmed track, whose duration is the clip
     * length, together with the selected start and end in milliseconds.
     */
    public interface TrimResultListener {
        void onTrimCompleted(MusicTrack music, long startTimeMs, long endTimeMs);
    }

    /**
     * Supplies the three list pages in the order recent, library, my music. Each page creates a
     * MusicListFragment with an argument that counts down from 2 to 0.
     */
    private class MusicPagerAdapter extends FragmentPagerAdapter {
        static final int PAGE_COUNT = 3;
        static final int PAGE_RECENT = 0;
        static final int PAGE_LIBRARY = 1;
        static final int PAGE_MY_MUSIC = 2;

        MusicPagerAdapter(FragmentManager fm) {
            // Behaviour value 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
            // only the visible page is resumed.
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case PAGE_RECENT:
                    return MusicListFragment.newInstance(2);
                case PAGE_LIBRARY:
                    return MusicListFragment.newInstance(1);
                case PAGE_MY_MUSIC:
                    return MusicListFragment.newInstance(0);
            }

            // getCount limits positions to 0 through 2, so this fallback is never reached by the
            // pager.
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_RECENT:
                    return getString(R.string.recent);
                case PAGE_LIBRARY:
                    return getString(R.string.library);
                case PAGE_MY_MUSIC:
                    return getString(R.string.my_music);
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
