/*
 * Shows a saved audio track: it looks up the track by id, fills in its name, size, bitrate and
 * length, and plays it through one MediaPlayer with a seek bar and a ticking elapsed-time label.
 * initViews drives setup, so the player, the track data and the dialog views exist only after it
 * runs. onPrepared and onError set the prepared and hasError flags that gate play, seek and the
 * progress loop. Other buttons open the file in another app, share it, or make it the default
 * ringtone, which first asks for write-settings access and retries on return. A usefulness and
 * rate-app prompt appears after a 30-day cooldown and a countdown kept in preferences, and an ad
 * is bound unless the user is premium.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bsoft.core.NativeAdBinder;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplication;
import com.ralviria.foldergallery.activity.MainActivity;
import com.ralviria.foldergallery.model.MusicData;

import java.io.File;
import java.io.IOException;

public class SaveAudioFragment extends BaseFragment implements View.OnClickListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Argument key for the bitrate text shown next to the file size; initViews falls back to
     * 128kb/s when it is absent.
     */
    private static final String KEY_BITRATE = "key_bitrate";
    /**
     * Minimum gap, in milliseconds, between accepted clicks on the ringtone, open-with and share
     * buttons; see isClickAllowed.
     */
    private static final long CLICK_DEBOUNCE_MS = 200L;

    /**
     * Created in initViews and released and nulled in onDestroy, so the code that uses it checks
     * it for null.
     */
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private TextView timeText;
    /**
     * Set when the data source fails to load or the player reports an error. Once set it is never
     * cleared, and each later play tap only shows an error toast.
     */
    private boolean hasError = false;
    /**
     * Set by onPrepared and never cleared; play, seek and the progress loop all wait for it.
     */
    private boolean prepared = false;
    private ImageView playButton;
    private SeekBar seekbar;
    /**
     * Track length from MusicData, in the same units as player positions; it is the seek bar
     * maximum and the end-time label.
     */
    private long duration = 0;
    /**
     * Request code that ties the write-settings screen's result back to setAsRingtone in
     * onActivityResult.
     */
    private static final int REQUEST_WRITE_SETTINGS = 90;

    /**
     * Bound to the looper of the thread that builds the fragment, normally the main thread, so
     * progressUpdater runs where it may touch views.
     */
    private final Handler handler = new Handler();

    // Refreshes the seek bar and elapsed time every second while playing
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop stops reposting once the fragment is detached or the player is released. It
            // also stops if prepared is false.
            if (prepared && mediaPlayer != null && isAdded()) {
                if (mediaPlayer.isPlaying()) {
                    seekbar.setProgress(mediaPlayer.getCurrentPosition());
                    // The trailing slash joins this label to the separate end-time label, giving
                    // current / total.
                    timeText.setText(MediaUtils.formatElapsedTime(mediaPlayer.getCurrentPosition()) + "/");
                }
                // Reposts whether or not the player is playing. Only a pause from the play button
                // removes it, and start posts it again.
                handler.postDelayed(this, 1000L);
            }
        }
    };

    private View usefulDialog;
    private View rateDialog;

    private static final String KEY_AUDIO_URI = "key_audio_uri";
    /**
     * Content URI of the saved file, parsed from the arguments only above API 29; it stays null
     * otherwise.
     */
    private Uri audioUri = null;
    /**
     * Track row looked up by id in initViews; the ringtone branch at API 29 and below reads its
     * path, title, duration and dates.
     */
    private MusicData musicData = null;
    /**
     * Time of the last accepted debounced click; refused clicks leave it unchanged.
     */
    private long lastClickTime = 0;

    /**
     * Stores only the track id and bitrate. With no URI, playback reads the file path, and above
     * API 29 the ringtone branch has no row to update.
     */
    public static SaveAudioFragment newInstance(long audioId, String bitrate) {
        Bundle b = new Bundle();
        b.putLong("key_audio_id", audioId);
        b.putString(KEY_BITRATE, bitrate);
        SaveAudioFragment f = new SaveAudioFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Binds the two in-layout dialog panels and their buttons. It must run before
     * showRatePromptIfNeeded and handleBackPress read usefulDialog and rateDialog.
     */
    private void setupDialogs() {
        usefulDialog = findView(R.id.dialog_useful);
        usefulDialog.findViewById(R.id.btn_yes).setOnClickListener(v -> onUsefulYes(v));
        usefulDialog.findViewById(R.id.btn_no).setOnClickListener(v -> hideUsefulDialog(v));

        rateDialog = findView(R.id.dialog_rate_app);
        rateDialog.findViewById(R.id.btn_rate).setOnClickListener(v -> onRateNow(v));
        rateDialog.findViewById(R.id.btn_later).setOnClickListener(v -> onRateLater(v));
    }

    /**
     * Answering yes swaps the usefulness question for the rate dialog held in rateDialog.
     */
    private void onUsefulYes(View view) {
        usefulDialog.setVisibility(View.GONE);
        rateDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Answering no turns the prompt off through the static MyApplication.rateEnabled flag, so the
     * prompt is skipped for as long as that flag stays false.
     */
    private void hideUsefulDialog(View view) {
        MyApplication.rateEnabled = false;
        usefulDialog.setVisibility(View.GONE);
    }

    /**
     * Shows the usefulness panel only when at least 30 days (2,592,000,000 ms) have passed since
     * the last rate and the flag is on. A stored step above zero is counted down instead: after
     * Later stores 3, three visits write 2, 1 and 0, and the fourth visit shows the panel.
     */
    private void showRatePromptIfNeeded() {
        long sinceLastRate = System.currentTimeMillis() - PrefsHelper.getLong(requireContext(), "KEY_LAST_TIME_RATE_APP");
        if (sinceLastRate < 30 * 24 * 60 * 60 * 1000L) {
            return;
        }
        if (MyApplication.rateEnabled) {
            int step = PrefsHelper.getInt(requireContext(), "KEY_STEP_RATE");
            if (step > 0) {
                PrefsHelper.putInt(requireContext(), "KEY_STEP_RATE", step - 1);
            } else {
                usefulDialog.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the time so the 30-day cooldown in showRatePromptIfNeeded starts again, then hides
     * the panel and opens the store.
     */
    private void onRateNow(View view) {
        PrefsHelper.putLong(requireContext(), "KEY_LAST_TIME_RATE_APP", System.currentTimeMillis());
        rateDialog.setVisibility(View.GONE);
        NativeAdBinder.openStore(getContext());
    }

    /**
     * Postpones the prompt by three qualifying visits through the step countdown; the cooldown
     * timestamp is left as it is.
     */
    private void onRateLater(View view) {
        PrefsHelper.putInt(requireContext(), "KEY_STEP_RATE", 3);
        rateDialog.setVisibility(View.GONE);
    }

    /**
     * Makes the track the default ringtone when write-settings access is granted, and otherwise
     * opens that settings screen and waits for onActivityResult. Above API 29 it flags the
     * existing MediaStore row; at API 29 and below it rebuilds the row from musicData.
     */
    private void setAsRingtone() {
        int apiVersion = Build.VERSION.SDK_INT;
        if (Settings.System.canWrite(getContext())) {
            boolean ringtoneSet = true;
            // API 30 and above: update the row behind audioUri in place.
            if (apiVersion > Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                ContentResolver resolver = requireContext().getContentResolver();
                // Without a uri (newInstance) there is no row to flag; 0 rows updated is a failure.
                int updatedRows = audioUri == null ? 0 : resolver.update(audioUri, contentValues, null, null);
                if (updatedRows > 0) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, audioUri);
                        Toast.makeText(getContext(), getString(R.string.default_ringtone_success_message), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // API 29 and below: describe the file anew, with its absolute path in DATA and
                // IS_RINGTONE set, for a fresh MediaStore insert.
                File audioFile = new File(musicData.getPath());
                Uri newUri;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DURATION, musicData.getDuration());
                values.put(MediaStore.MediaColumns.TITLE, musicData.title);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.MediaColumns.SIZE, audioFile.length());
                values.put(MediaStore.MediaColumns.ARTIST, "<unknow>");
                values.put(MediaStore.Audio.Media.DATA, audioFile.getAbsolutePath());
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.DATE_MODIFIED, musicData.dateAdded);
                values.put(MediaStore.Audio.Media.DATE_ADDED, musicData.dateAdded);

                File oldFile = new File(audioFile.getAbsolutePath());
                String extension = MediaFileUtils.getExtension(oldFile.getAbsolutePath());
                // Without an extension no temporary name can be built, so it gives up before
                // touching the file.
                if (TextUtils.isEmpty(extension)) {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Move the file aside while its MediaStore entry is removed and re-inserted as a ringtone
                String tmpFilePath = (oldFile.getAbsolutePath()).substring(0, oldFile.getAbsolutePath().lastIndexOf(File.separator)) + File.separator + "temp" + extension;
                File tmpFile = new File(tmpFilePath);
                // If the rename fails nothing has changed yet, so it stops with an error.
                if (!oldFile.renameTo(tmpFile)) {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the old MediaStore row for the original path before inserting the new
                // ringtone row.
                MediaFileUtils.deleteFileFromMediaStore(requireContext(), musicData.path);
                newUri = requireContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                if (newUri != null) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ringtoneSet = false;
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    ringtoneSet = false;
                }
                // Moves the file back to its original name whether or not the insert and the
                // ringtone call worked, so the new row's DATA points at the file again.
                tmpFile.renameTo(oldFile);
                if (ringtoneSet)
                    Toast.makeText(getContext(), getString(R.string.default_ringtone_success_message), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without write access, send the user to this app's write-settings page;
            // onActivityResult retries when they return.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
        }
    }

    /**
     * Retries setAsRingtone only for its own request code, only while still attached, and only if
     * access was actually granted; the result code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            if (isAdded()) {
                if (Settings.System.canWrite(getContext()))
                    setAsRingtone();
            }
        }
    }

    /**
     * Takes the same arguments as newInstance plus the content URI string, which initViews parses
     * above API 29.
     */
    public static SaveAudioFragment newInstanceWithUri(String uri, long audioId, String bitrate) {
        Bundle b = new Bundle();
        b.putLong("key_audio_id", audioId);
        b.putString(KEY_BITRATE, bitrate);
        b.putString(KEY_AUDIO_URI, uri);
        SaveAudioFragment f = new SaveAudioFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_audio, container, false);
    }

    /**
     * Toolbar navigation pops this fragment off the back stack, skipped once the fragment is
     * detached.
     */
    private void onBackClicked(View view) {
        if (isAdded())
            requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The home item restarts MainActivity in a cleared task with key_open_home_fragment set; false
     * is returned for every item.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (isAdded()) {
            if (item.getItemId() == R.id.item_home) {
                Intent intent = new Intent(requireContext(), MainActivity.class);
                intent.putExtra("key_open_home_fragment", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            return false;
        }
        return false;
    }

    /**
     * Accepts a click only when more than 200 ms have passed since the last accepted one. With an
     * accepted click at 1000, one at 1150 is refused and one at 1201 is accepted, because refused
     * clicks don't move lastClickTime.
     */
    private boolean isClickAllowed() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime > CLICK_DEBOUNCE_MS) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    /**
     * Premium users get no ad; everyone else gets a native ad bound into ad_view.
     */
    private void loadAd() {
        if (PremiumChecker.isPremium())
            return;
        NativeAdBinder.bind(AdProvider.takeNativeAd(getContext()), (NativeAdView) findView(R.id.ad_view), true);
    }

    /**
     * Sets the screen up after the view exists: data lookups first, then views, player, toolbar,
     * ad and rate prompt. A missing track or path pops the fragment and returns before any views
     * or dialogs are bound.
     */
    @Override
    public void initViews() {
        mediaPlayer = new MediaPlayer();
        String bitrate = getArguments().getString(KEY_BITRATE);
        long id = getArguments().getLong("key_audio_id");
        int apiVersion = Build.VERSION.SDK_INT;

        // key_audio_uri is only read above API 29, and the newInstance path leaves audioUri null;
        // playback then reads the file path.
        if (apiVersion > Build.VERSION_CODES.Q) {
            String uri = getArguments().getString(KEY_AUDIO_URI);
            if (uri != null)
                audioUri = Uri.parse(uri);
        }
        // The track must come from the repository before its path and duration can be read; null
        // means no track was found for this id.
        musicData = MusicRepository.getInstance(requireContext()).getMusicById(id);
        if (musicData == null) {
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }

        audioPath = musicData.getPath();
        duration = musicData.getDuration();

        if (bitrate == null)
            bitrate = "128kb/s";

        if (audioPath == null) {
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        seekbar = findView(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(this);
        // Seek bar units equal player positions, so progress can go straight to seekTo and be set
        // from getCurrentPosition.
        seekbar.setMax((int) duration);
        playButton = findView(R.id.iv_play);
        TextView titleText = findView(R.id.tv_title);
        TextView sizeText = findView(R.id.tv_size);
        timeText = findView(R.id.tv_time);
        TextView endTimeText = findView(R.id.tv_end_time);
        endTimeText.setText(MediaUtils.formatElapsedTime(duration));

        titleText.setText(new File(audioPath).getName());

        sizeText.setText(MediaUtils.formatFileSize(new File(audioPath).length(), true) + " | " + bitrate);
        findView(R.id.iv_play).setOnClickListener(this);
        findView(R.id.iv_open_with).setOnClickListener(this);
        findView(R.id.iv_share).setOnClickListener(this);
        findView(R.id.iv_set_ringtone).setOnClickListener(this);
        // prepare() loads synchronously here. An IOException from the data source or prepare sets
        // hasError, so the play button then only shows an error toast.
        try {
            // Above API 29 playback reads through the content URI, and below that or without a URI
            // directly from the file path.
            if (apiVersion > Build.VERSION_CODES.Q && audioUri != null) {
                mediaPlayer.setDataSource(requireContext(), audioUri);
            } else {
                mediaPlayer.setDataSource(audioPath);
            }
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
        } catch (IOException e) {
            hasError = true;
            e.printStackTrace();
        }

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        toolbar.inflateMenu(R.menu.menu_audio_saved);
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));

        loadAd();
        // setupDialogs must come before showRatePromptIfNeeded, which may make usefulDialog
        // visible.
        setupDialogs();
        showRatePromptIfNeeded();
    }


    /**
     * Ringtone, open-with and share go through the 200 ms debounce; play does not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set_ringtone:
                if (isClickAllowed())
                    setAsRingtone();
                break;
            case R.id.iv_play:
                if (hasError) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Play and pause act only once prepared is true, which onPrepared sets. Until
                // then a tap is ignored.
                if (prepared && mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playButton.setImageResource(R.drawable.ic_pause_audio);
                            // Stops the progress loop so the seek bar stays at the paused
                            // position.
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            mediaPlayer.start();
                            playButton.setImageResource(R.drawable.ic_play_audio);
                            // Starts the once-a-second progress loop.
                            handler.post(progressUpdater);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case R.id.iv_open_with:
                if (isClickAllowed()) {
                    try {
                        // Below API 30 a URI from FileProviderHelper for the path is handed out.
                        // The read-grant flag lets the chosen app open it, and if no app matches,
                        // a toast is shown.
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        int apiVersion = Build.VERSION.SDK_INT;
                        if (apiVersion > Build.VERSION_CODES.Q) {
                            if (audioUri != null)
                                target.setDataAndType(audioUri, "audio/*");
                        } else {
                            target.setDataAndType(FileProviderHelper.getUriForFile(getContext(), new File(audioPath)), "audio/*");
                        }
                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(target);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), R.string.no_app_found, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_share:
                // Above API 29 the content URI goes along with the path; below that only the path
                // is given.
                if (isClickAllowed()) {
                    int apiVersion = Build.VERSION.SDK_INT;
                    if (apiVersion > Build.VERSION_CODES.Q)
                        FileProviderHelper.shareFile(requireContext(), audioUri, audioPath, "audio/*");
                    else
                        FileProviderHelper.shareFile(requireContext(), null, audioPath, "audio/*");
                }
                break;
        }
    }

    /**
     * Any playback error sets hasError; returning false lets MediaPlayer go on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        hasError = true;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.prepared = true;
    }

    /**
     * Shows the finished state: full duration in the time label and the seek bar at its maximum.
     * The progress loop stops updating because the player is no longer playing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setImageResource(R.drawable.ic_pause_audio);
        timeText.setText(MediaUtils.formatElapsedTime(duration) + "/");
        seekbar.setProgress(seekbar.getMax());
    }


    @Override
    public void onDestroy() {
        // stop() throws IllegalStateException when the player never reached a prepared state, so
        // it is only called while playing and reset and release always run.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Pauses playback when the screen leaves the foreground; the progress loop keeps posting but
     * skips updates while nothing plays.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.ic_pause_audio);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // Seeking happens only when the thumb is released, not on each progress change. It
            // also needs prepared, like playback.
            if (mediaPlayer != null && prepared) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * While either prompt panel is showing, back is ignored so the user has to answer it.
     */
    @Override
    public void handleBackPress() {
        if (usefulDialog.getVisibility() == View.VISIBLE || rateDialog.getVisibility() == View.VISIBLE)
            return;
        super.handleBackPress();
    }
}
