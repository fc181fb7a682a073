/*
 * Lets the user pick a start and end point in a video with a range bar and step buttons, preview
 * the selection in an embedded player, and export it by handing an FFmpeg command to a conversion
 * service. initViews runs setup in an order that matters, since readArguments and setupPlayer
 * configure the views bound just before. The range bar's selected minimum and maximum, in
 * milliseconds, are the shared state that the step buttons, player callbacks and export all read.
 * A broadcast receiver takes the chosen export folder and, when conversion stops, saves the trim
 * state to preferences, which readArguments reapplies when a saved-state flag is set. Play-button
 * visibility is driven by a delayed hide timer and fade animations.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.alroren.core.BannerAds;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.service.ConvertService;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TrimVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrimVideoFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnLongClickListener, ConversionListener {

    /**
     * Label text for a zero position, used until a start is chosen.
     */
    private static final String DEFAULT_TIME_TEXT = "00:00.0";
    /**
     * Timestamp pattern for the default file name; Locale.US keeps the digits Western whatever the
     * device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    private EditText nameInput;
    /**
     * Export folder; readArguments sets a default, the folder-chooser broadcast replaces it, and
     * prepareOutputPath falls back to the fixed folder when it is empty.
     */
    private String savePath = "";
    private RangeSeekBar<Integer> rangeSeekBar;
    private SeekBar seekBar;
    private TextView trimLengthText;
    private TextView startRangeText;
    private TextView endRangeText;
    private TextView audioText;
    private TextView artistText;
    private TextView extensionText;
    private TextView startText;
    private TextView endText;
    private TextView timeInput;
    private TextView exportPathText;
    private ImageView playButton;
    private BetterVideoPlayer player;
    /**
     * Full video length in milliseconds from the arguments; it sets both bars' maximum and the
     * last-second threshold used when seeking.
     */
    private long videoDuration;
    /**
     * True while a saved trim state is being reapplied: it turns off autoplay and makes the first
     * position callback seek to the saved progress instead of following playback.
     */
    private boolean restoring = false;
    private AlertDialog precisionDialog;
    private Handler hideHandler;
    /**
     * Whether the play button is shown or fading in; hideControls clears it and showControls sets
     * it.
     */
    private boolean controlsVisible = true;
    /**
     * Set when playback reaches the end and cleared when it starts, so a tap on the video area
     * after completion shows the button again instead of only restarting the hide timer.
     */
    private boolean playbackCompleted = false;
    /**
     * Set once the player reports an error; from then on every click is refused with a toast.
     */
    private boolean inputLocked = false;
    /**
     * Handles the folder-chooser result and the conversion service stopping; broadcasts that
     * arrive after the fragment is detached are ignored because both branches touch views or the
     * activity.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || !isAdded()) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "MusicVideoMakeraction_choose_folder":
                    savePath = intent.getStringExtra("path_save_file");
                    exportPathText.setText(intent.getStringExtra("path_save_file"));
                    break;
                case "action_convert_stopped":
                    // Persist the current selection so the screen can be restored, then return the
                    // window to the resize mode that bindViews switched to pan.
                    saveTrimState();
                    requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    break;
            }
        }
    };

    /**
     * Collects each FFmpeg log line, newline-separated, in onConvertProgress.
     */
    private String progressText = null;
    private ProgressDialog progressDialog;
    private String videoPath;
    private Uri videoUri;
    /**
     * Parallel arrays: a step label and its length in milliseconds share one index, so both must
     * keep seven entries in the same order; cycleTimeStep wraps after index 6.
     */
    private final String[] stepLabels = {"0.1s", "1s", "5s", "10s", "20s", "30s", "60s"};
    private final long[] timeSteps = {100, 1000, 5000, 10000, 20000, 30000, 60000};
    /**
     * Current precision index and its millisecond value; both start at the 0.1 s entry and are
     * changed together.
     */
    private int stepIndex = 0;
    private long stepMillis = 100;
    /**
     * Source traits from the arguments; if any of the three is true, buildCommands drops the
     * stream-copy options.
     */
    private boolean vp9Stream = false;
    private boolean isSilent = false;
    private boolean is3GPVideo = false;
    /**
     * Final file path built by prepareOutputPath as folder plus title plus source extension;
     * checked for existence before export and deleted on cancel.
     */
    private String outputPath = null;
    /**
     * Bound to the main looper so progress from the FFmpeg log callback updates the dialog on the
     * UI thread; it acts only on MSG_PROGRESS and only while the fragment is attached.
     */
    private final Handler convertHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (!isAdded()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.setProgress(msg.arg1);
                    }
                    break;
            }
        }
    };
    /**
     * On API levels above Q, the app-storage file FFmpeg writes to; its path goes to the service
     * alongside outputPath.
     */
    private String tempDir = null;
    private static final String FILE_PREFIX = "VC_";
    /**
     * Message code for progress updates; arg1 carries the percent.
     */
    private static final int MSG_PROGRESS = 42;

    public TrimVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TrimVideoFragment.
     */
    public static TrimVideoFragment newInstance(Bundle bundle) {
        // The bundle carries the video path, title, duration, source flags and, on newer API
        // levels, a content URI; readArguments and setupPlayer read them.
        TrimVideoFragment fragment = new TrimVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trim_video, container, false);
    }

    @Override
    public void initViews() {
        // Order matters: bindViews must come before readArguments and setupPlayer, which configure
        // the bound views, and readArguments sets videoPath and restoring before setupPlayer uses
        // them.
        loadBannerAd();
        bindViews();
        readArguments();
        setupPlayer();
        registerReceiver();
    }

    /**
     * Hides the keyboard and consumes the event for Enter, the Done action or an unknown key code;
     * anything else falls through to default handling.
     */
    private boolean onNameEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            MediaUtils.hideKeyboard(getActivity());
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            MediaUtils.hideKeyboard(getActivity());
            return true;
        } else if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
            MediaUtils.hideKeyboard(getActivity());
            return true;
        }
        return false;
    }

    private void loadBannerAd() {
        // Premium users get no banner.
        if (PremiumChecker.isPremium()) {
            return;
        }
        BannerAds.loadBanner(getActivity(), findView(R.id.layout_ad_banner), false, true);
    }

    /**
     * Runs an FFmpeg command on the shared thread-pool executor, so tasks can run in parallel off
     * the UI thread; results go to the callback.
     */
    public static void runFfmpegCommands(FfmpegCallback callback, String[] command) {
        new FfmpegTask(command, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores playback position, precision index, export path and selected range under the keys
     * readArguments reads back when restoring.
     */
    private void saveTrimState() {
        PrefsHelper.putInt(requireContext(), "key_video_duration", seekBar.getProgress());
        PrefsHelper.putInt(requireContext(), "key_range_time", stepIndex);
        PrefsHelper.putString(requireContext(), "key_path_save", exportPathText.getText().toString());
        PrefsHelper.putInt(requireContext(), "key_start_range", rangeSeekBar.getSelectedMinValue().intValue());
        PrefsHelper.putInt(requireContext(), "key_end_range", rangeSeekBar.getSelectedMaxValue().intValue());

    }

    /**
     * Keeps a single 2-second timer for fading out the play button: pending hides are removed
     * first, so repeated taps only push the hide further out. The handler is created on first use
     * on the calling thread's looper.
     */
    private void scheduleHideControls() {
        if (hideHandler == null) {
            hideHandler = new Handler();
        } else {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler.postDelayed(this::hideControls, 2000);
    }

    /**
     * Applies the picked precision: which indexes both arrays, so picking the second entry sets
     * 1000 ms and the label 1s.
     */
    private void onPrecisionSelected(DialogInterface dialog, int which) {
        stepMillis = timeSteps[which];
        stepIndex = which;
        timeInput.setText(stepLabels[which]);
        precisionDialog.dismiss();
    }

    /**
     * Fades the button out from full alpha; the running animation is cancelled first so a fade-in
     * can't finish after this starts, and HideViewOnAnimationEnd sets the button to GONE when the
     * fade ends.
     */
    private void hideControls() {
        controlsVisible = false;
        playButton.animate().cancel();
        playButton.setAlpha(1f);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new HideViewOnAnimationEnd(this))
                .start();
    }

    /**
     * Moves the start back one step, clamped at 0: with start 300 ms and a 1 s step the new start
     * is 0, not -700.
     */
    private void stepStartBackward() {
        long start = rangeSeekBar.getSelectedMinValue();
        long newStart;
        if (start > stepMillis) {
            newStart = start - stepMillis;
        } else {
            newStart = 0L;
        }
        setStartPosition((int) newStart);
    }

    /**
     * Pauses only while playing; called before export, before opening the folder chooser, and in
     * onPause.
     */
    private void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Plays or pauses the preview from the progress bar's position; an empty selection shows a
     * toast instead.
     */
    private void previewSelection() {
        long length = rangeSeekBar.getSelectedMaxValue()
                - rangeSeekBar.getSelectedMinValue();
        if (length == 0L) {
            Toast.makeText(requireContext(), R.string.msg_music_duration_equal_0, Toast.LENGTH_SHORT).show();
        } else if (player != null) {
            player.togglePlayPause();
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Seeks the player, stepping back one second when the target lies in the video's last second:
     * in a 60,000 ms video, 59,500 seeks to 58,500.
     */
    private void seekPlayerTo(int seekValue) {
        if (player != null) {
            if (seekValue >= videoDuration - 1000) {
                player.seekTo(seekValue - 1000);
            } else {
                player.seekTo(seekValue);
            }
        }
    }

    /**
     * Clears the name field's focus, then pops this fragment off the back stack.
     */
    private void onBackClicked(View v) {
        nameInput.clearFocus();
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Moves the start forward one step but not past the end: with start 4,000, end 4,500 and a 1 s
     * step, 4,000 > 3,500, so the start snaps to 4,500, leaving an empty range.
     */
    private void stepStartForward() {
        long start = rangeSeekBar.getSelectedMinValue();
        long end = rangeSeekBar.getSelectedMaxValue();
        long newStart;
        if (start > end - stepMillis) {
            newStart = rangeSeekBar.getSelectedMaxValue();
        } else {
            newStart = start + stepMillis;
        }
        setStartPosition((int) newStart);
    }

    /**
     * Builds the output path, stops if that file exists, picks a readable input, builds the FFmpeg
     * command and starts the conversion service with paths, title, command and duration.
     */
    private void startConvert(String destinationTitle) {
        prepareOutputPath(destinationTitle);

        if (outputExists()) {
            return;
        }

        // Local input path; it may be swapped for a copy below while the field keeps the original,
        // which is sent as the original path.
        String videoPath = this.videoPath;

        // Unreadable source files are copied to app storage before trimming
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !new File(this.videoPath).canRead()) {
            // The copy goes to the app's external DCIM folder under one fixed name, so every
            // export uses the same copy file.
            File copyFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)
                    + File.separator + "new_copy_video");
            MediaUtils.copyUriToFile(getContext(), videoUri, copyFile);
            videoPath = copyFile.getAbsolutePath();
        }

        // Bounds are milliseconds; the start goes to -ss as a formatted time and the length to -t
        // as seconds.
        long startPosition = rangeSeekBar.getSelectedMinValue();
        long endPosition = rangeSeekBar.getSelectedMaxValue();
        long totalDuration = endPosition - startPosition;
        // Seconds with the milliseconds kept: 12,345 ms gives 12.345.
        double trimDuration = totalDuration / 1000.0;

        String[] command;
        // Above Q, FFmpeg writes to the app-storage temp file; otherwise straight to the final
        // output path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            command = buildCommands(videoPath, tempDir, startPosition, trimDuration);
        } else {
            command = buildCommands(videoPath, outputPath, startPosition, trimDuration);
        }

        // Clears FFmpeg statistics from any earlier run before this one starts.
        Config.resetStatistics();

        // Same length as totalDuration, sent to the service in milliseconds as an int.
        long duration = rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue();
        Intent intent = new Intent(requireContext(), ConvertService.class);
        intent.setAction("action_start_convert");
        intent.putExtra("key_type_convert", ConvertService.TYPE_SINGLE_VIDEO);
        intent.putExtra("key_original_path", this.videoPath);
        intent.putExtra("key_destination_path", outputPath);
        intent.putExtra("key_destination_title", destinationTitle);
        intent.putExtra("key_command_execute", command);
        intent.putExtra("key_destination_duration", (int) duration);

        // Only newer API levels use the temp file, so only they get its path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent.putExtra("key_video_temp_path", tempDir);
        }

        requireContext().startService(intent);
    }

    @Override
    public void onFolderCreated(String path, String name) {

    }

    @Override
    public void onInvalidNameCharacter() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_contain_character), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNameRequired() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_empty), Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes FFmpeg log output to onConvertProgress; progress only reaches the dialog after this
     * has been called.
     */
    public void registerConvertCallback() {
        Config.enableLogCallback(this::onConvertProgress);
    }

    /**
     * Turns an FFmpeg log line into a percent of the selected length: with a 20,000 ms selection
     * and a parsed time of 5 s, 5 / 20 = 0.25 gives 25. Only values above 0 and up to 100 are
     * posted; parse exceptions are caught and printed.
     */
    private void onConvertProgress(ConvertProgress progress) {
        if (progress.getText() != null) {
            Logger.logErrorMessage("xxx cancel: progressString " + progressText);
            progressText = progressText + "\n" + progress.getText();
            try {
                long videoDuration = rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue();
                int progressTime = (int) MediaFileUtils.parseTimeSeconds(progress.getText(), videoDuration / 1000);
                float videoDurationSecond = videoDuration / 1000f;
                float percent = (progressTime / videoDurationSecond);
                Message message = new Message();
                message.what = MSG_PROGRESS;
                message.arg1 = (int) (percent * 100);
                if (percent * 100 > 0 && percent * 100 <= 100) {
                    convertHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreateDialogDismissed() {

    }

    /**
     * Looks up and wires all views. The window switches to pan mode for the keyboard while this
     * screen is up; onDestroy and the stop broadcast set it back to resize. Above Q the folder
     * chooser is hidden, since prepareOutputPath then uses the fixed folder.
     */
    private void bindViews() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        findView(R.id.view_control).setOnClickListener(this);
        nameInput = findView(R.id.edt_input_name);
        playButton = findView(R.id.iv_play);
        playButton.setOnClickListener(this);
        findView(R.id.iv_folder_export).setOnClickListener(this);
        startText = findView(R.id.tv_start);
        endText = findView(R.id.tv_end);
        trimLengthText = findView(R.id.tv_trim_length);
        startRangeText = findView(R.id.tv_start_range);
        endRangeText = findView(R.id.tv_end_range);
        audioText = findView(R.id.tv_audio);
        artistText = findView(R.id.tv_artist);
        extensionText = findView(R.id.tv_extension);
        exportPathText = findView(R.id.tv_show_export_path);
        timeInput = findView(R.id.edt_input_time);
        timeInput.setOnClickListener(this);
        timeInput.setOnLongClickListener(this);
        rangeSeekBar = findView(R.id.range_seekbar);
        seekBar = findView(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        findView(R.id.iv_save).setOnClickListener(this);
        findView(R.id.iv_add_start_time).setOnClickListener(this);
        findView(R.id.iv_add_end_time).setOnClickListener(this);
        findView(R.id.iv_minus_end_time).setOnClickListener(this);
        findView(R.id.iv_minus_start_time).setOnClickListener(this);
        findView(R.id.view_seekbar).setOnClickListener(this);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            findView(R.id.view_choose_folder).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true with a toast when outputPath already exists, so startConvert stops instead of
     * overwriting it.
     */
    private boolean outputExists() {
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            Toast.makeText(getContext(), getString(R.string.name_file_exist), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Sets the start to a millisecond value: labels, range minimum, progress bar and player all
     * follow, with the length recomputed against the current end.
     */
    private void setStartPosition(int start) {
        startText.setText(MediaUtils.formatDuration(start));
        startRangeText.setText(MediaUtils.formatDuration(start));
        trimLengthText.setText(MediaUtils.formatDuration(rangeSeekBar.getSelectedMaxValue() - start));

        rangeSeekBar.setSelectedMinValue(start);
        seekBar.setProgress(start);
        seekPlayerTo(start);
    }

    /**
     * Fades the button in and cancels any pending hide. Clearing the listener matters because the
     * view's animator keeps its last one; without this, the listener set by hideControls would set
     * the button to GONE after the fade-in.
     */
    private void showControls() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }

        controlsVisible = true;
        playButton.animate().cancel();
        playButton.setAlpha(0f);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate()
                .alpha(1f)
                .setListener(null)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Non-cancelable horizontal progress dialog; its Cancel button stops FFmpeg, and
     * convertHandler sets its progress.
     */
    private void showSavingDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.progress_dialog_saving));
        progressDialog.setProgress(0);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                this::onCancelSaving);
        progressDialog.show();
    }

    /**
     * Cancels the running FFmpeg command, deletes the partial output file and closes the dialog.
     */
    private void cancelSaving() {
        FFmpeg.cancel();
        if (outputPath != null) {
            File fileToDelete = new File(outputPath);
            fileToDelete.delete();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Moves the end forward one step, clamped to the bar's absolute maximum: end 9,500, maximum
     * 10,000 and a 1 s step give 10,000.
     */
    private void stepEndForward() {
        long end = rangeSeekBar.getSelectedMaxValue();
        long absMax = rangeSeekBar.getAbsoluteMaxValue();
        long newEnd;
        if (end > absMax - stepMillis) {
            newEnd = rangeSeekBar.getAbsoluteMaxValue();
        } else {
            newEnd = end + stepMillis;
        }
        setEndPosition((int) newEnd);
    }

    /**
     * Range-bar drag listener: refreshes the start, end and length labels and seeks the player to
     * the new start.
     */
    private void onRangeChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        long length = minValue.longValue() - maxValue.longValue();
        if (length == 0L) {
            Toast.makeText(requireContext(), getString(R.string.msg_music_duration_equal_0), Toast.LENGTH_SHORT).show();
        }
        endRangeText.setText(MediaUtils.formatDuration(maxValue.longValue()));
        startRangeText.setText(MediaUtils.formatDuration(minValue.longValue()));
        trimLengthText.setText(MediaUtils.formatDuration(maxValue.longValue() - minValue.longValue()));

        startText.setText(MediaUtils.formatDuration(minValue.longValue()));
        seekPlayerTo((int) minValue.longValue());
    }

    /**
     * Advances to the next precision on each tap, wrapping from index 6 (60s) back to 0 (0.1s).
     */
    private void cycleTimeStep() {
        if (stepIndex == 6) {
            stepIndex = 0;
        } else {
            stepIndex++;
        }
        stepMillis = timeSteps[stepIndex];
        timeInput.setText(stepLabels[stepIndex]);
    }

    /**
     * Sets the range maximum and refreshes the end and length labels; unlike setStartPosition it
     * leaves the player where it is.
     */
    private void setEndPosition(int end) {
        rangeSeekBar.setSelectedMaxValue(end);
        endRangeText.setText(MediaUtils.formatDuration(end));
        trimLengthText.setText(MediaUtils.formatDuration(end - rangeSeekBar.getSelectedMinValue()));
    }

    /**
     * Moves the end back one step but not below the start: end 4,500, start 4,000 and a 1 s step
     * give 4,000.
     */
    private void stepEndBackward() {
        long end = rangeSeekBar.getSelectedMaxValue();
        long newEnd;
        if (end - stepMillis < rangeSeekBar.getSelectedMinValue()) {
            newEnd = rangeSeekBar.getSelectedMinValue();
        } else {
            newEnd = end - stepMillis;
        }
        setEndPosition((int) newEnd);
    }

    /**
     * Registers for the folder result and the service's stop action; onDestroy unregisters it.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MusicVideoMakeraction_choose_folder");
        intentFilter.addAction(ConvertService.ACTION_CONVERT_STOPPED);
        MediaUtils.registerAppReceiver(requireContext(), receiver, intentFilter);
    }

    /**
     * Long-press picker listing every step label with the current one checked; a pick goes through
     * onPrecisionSelected, and the positive button, labelled Cancel, just dismisses.
     */
    private void showPrecisionDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.precision));
        builder.setSingleChoiceItems(stepLabels, stepIndex, this::onPrecisionSelected);
        builder.setPositiveButton(android.R.string.cancel, this::onPrecisionCancel);
        precisionDialog = builder.create();
        precisionDialog.show();
    }

    /**
     * -ss before -i makes FFmpeg seek the input to the start, and -t limits the output to timeTrim
     * seconds. When any of the three source flags is set, no codec options are given, so FFmpeg
     * chooses its default codecs; otherwise -c:v copy and -c:a copy keep both streams without
     * re-encoding.
     */
    private String[] buildCommands(String originPath, String desPath, long start, double timeTrim) {
        String[] command;
        if (vp9Stream || isSilent || is3GPVideo) {
            command = new String[]
                    {
                            "-ss",
                            MediaUtils.formatDuration(start),
                            "-i",
                            originPath,
                            "-t",
                            "" + timeTrim,
                            desPath
                    };
        } else {
            command = new String[]
                    {
                            "-ss",
                            MediaUtils.formatDuration(start),
                            "-i",
                            originPath,
                            "-t",
                            "" + timeTrim,
                            "-c:v",
                            "copy",
                            "-c:a",
                            "copy",
                            desPath
                    };
        }
        return command;
    }

    /**
     * Above Q the player plays the content URI from the arguments, which is also kept for the copy
     * fallback; below it the file path is played directly. Autoplay is off while restoring, so the
     * saved position can be applied first.
     */
    private void setupPlayer() {
        Uri videoPlayerUri;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            videoPlayerUri = Uri.parse(getArguments().getString("extra_video_uri"));
            videoUri = Uri.parse(getArguments().getString("extra_video_uri"));
        } else {
            videoPlayerUri = Uri.fromFile(new File(videoPath));
        }

        player = findView(R.id.bvp);
        player.setHideControlPlay(true);
        player.hideControls();
        player.setAutoPlay(!restoring);
        player.setSource(videoPlayerUri);
        player.setHideControlsOnPlay(true);
        player.enableSwipeGestures(getActivity().getWindow());
        player.setCallback(new PlayerCallback() {
            @Override
            public void onPositionChanged(int position, BetterVideoPlayer player) {
                // First callback after a restore: seek to the saved progress, or to 100 ms before
                // the end if it lies in the last second, then stop treating callbacks as a
                // restore.
                if (restoring) {
                    restoring = false;
                    TrimVideoFragment.this.player.seekTo(seekBar.getProgress() >= (TrimVideoFragment.this.player.getDuration() - 1000) ?
                            (TrimVideoFragment.this.player.getDuration() - 100) : seekBar.getProgress());
                    startText.setText(MediaUtils.formatDuration(seekBar.getProgress()));
                    seekBar.setProgress(seekBar.getProgress());

                } else {
                    // Normal playback keeps the start label and progress bar in step with the
                    // player; reaching the selected end pauses and rewinds to the selected start,
                    // so the preview stays inside the selection.
                    startText.setText(MediaUtils.formatDuration(position));
                    seekBar.setProgress(position);
                    if (position >= rangeSeekBar.getSelectedMaxValue()) {
                        int start = rangeSeekBar.getSelectedMinValue();
                        TrimVideoFragment.this.player.pause();
                        TrimVideoFragment.this.player.seekTo(start);
                        startText.setText(MediaUtils.formatDuration(start));
                        seekBar.setProgress(start);
                    }
                }
            }

            @Override
            public void onControlsToggled(BetterVideoPlayer player, boolean stalled) {

            }

            @Override
            public void onStarted(BetterVideoPlayer player) {
                playbackCompleted = false;
            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                // Marks completion and shows the button with the play icon.
                playbackCompleted = true;
                playButton.setImageResource(R.drawable.ic_btn_play);
                showControls();
            }

            @Override
            public void onPlayingChanged(boolean playWhenReady) {
                // Playing schedules the 2 s hide; pausing shows the button again.
                playButton.setImageResource(playWhenReady ? R.drawable.ic_btn_pause : R.drawable.ic_btn_play);
                if (playWhenReady) {
                    scheduleHideControls();
                } else {
                    showControls();
                }
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {

            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

            @Override
            public void onStopped(BetterVideoPlayer player) {

            }

            @Override
            public void onBrightnessChanged(boolean lighter) {

            }

            @Override

            public void onError(BetterVideoPlayer player, Exception e) {
                // Locks all clicks and leaves the screen with a toast; the catch prints any
                // exception from leaving or toasting instead of letting it escape the callback.
                inputLocked = true;
                Logger.logErrorMessage("xxx onError video");
                try {
                    requireActivity().getSupportFragmentManager().popBackStack();
                    Toast.makeText(getContext(), getString(R.string.can_not_cut_this_file), Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        });
    }

    private boolean isControlsVisible() {
        return controlsVisible;
    }

    private boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Static accessor that lets HideViewOnAnimationEnd reach the private play button.
     */
    static ImageView playButtonOf(TrimVideoFragment fragment) {
        return fragment.playButton;
    }

    @Override
    public void onClick(View v) {
        // After a player error, every click only repeats the error toast.
        if (inputLocked) {
            Toast.makeText(getContext(), getString(R.string.can_not_cut_this_file), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_save:
                MediaUtils.hideKeyboard(getActivity());
                pausePlayer();
                onSaveClicked();
                break;
            case R.id.iv_add_start_time:
                stepStartForward();
                break;
            case R.id.iv_add_end_time:
                stepEndForward();
                break;
            case R.id.iv_minus_end_time:
                stepEndBackward();
                break;
            case R.id.iv_minus_start_time:
                stepStartBackward();
                break;
            case R.id.iv_play:
                previewSelection();
                break;
            case R.id.edt_input_time:
                cycleTimeStep();
                break;
            case R.id.iv_folder_export:
                ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                pausePlayer();
                addFragment(FolderSelectFragment.newInstance(),
                        R.id.main_container, 0);
                break;
            // Tap on the video area: while playing, a visible button just gets its hide timer
            // restarted, unless playback had completed; otherwise the button is shown, then
            // scheduled to hide. While paused, a hidden button is shown and stays.
            case R.id.view_control:
                if (isPlayerPlaying()) {
                    if (isControlsVisible() && !playbackCompleted) {
                        scheduleHideControls();
                    } else {
                        showControls();
                        scheduleHideControls();
                    }
                    return;
                }
                if (isControlsVisible()) {
                    return;
                }
                showControls();
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The catch covers a detached fragment, where requireActivity throws, and
            // unregisterReceiver, which throws if the receiver is not registered, so
            // super.onDestroy still runs.
            MediaUtils.hideKeyboard(requireActivity());
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            requireContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void onCancelSaving(DialogInterface dialog, int which) {
        cancelSaving();
    }

    @Override
    public boolean onLongClick(View v) {
        // Long press on the precision field opens the picker; the event is reported as consumed
        // for any view.
        if (v.getId() == R.id.edt_input_time) {
            showPrecisionDialog();
        }
        return true;
    }

    /**
     * Checks before exporting: the bounds must differ by at least one whole second after integer
     * division, the trimmed name must be non-empty and free of special characters. For example,
     * 1,200 and 1,900 ms both become 1, so the export is refused.
     */
    private void onSaveClicked() {
        int start = rangeSeekBar.getSelectedMinValue() / 1000;
        int end = rangeSeekBar.getSelectedMaxValue() / 1000;
        if (end - start <= 0) {
            Toast.makeText(getContext(), getString(R.string.msg_music_duration_equal_0), Toast.LENGTH_SHORT).show();
            return;
        }
        String title = nameInput.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.name_file_can_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MediaFileUtils.containsSpecialChar(title)) {
            Toast.makeText(getContext(), getString(R.string.name_file_can_not_contain_character), Toast.LENGTH_SHORT).show();
            return;
        }
        startConvert(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logErrorMessage("xxx onSaveInstanceState");
    }

    @Override
    public void onStop() {
        // Clears the full-screen layout flag from the activity window when this screen stops.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onStop();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks the player once a drag on the progress bar ends, with the same last-second offset as
     * seekPlayerTo.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            if (seekBar.getProgress() >= videoDuration - 1000) {
                player.seekTo(seekBar.getProgress() - 1000);
            } else {
                player.seekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Configures bars, labels and name from the arguments; with no arguments nothing is
     * configured.
     */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        is3GPVideo = getArguments().getBoolean("extra_3gp_video");
        isSilent = getArguments().getBoolean("extra_silent");
        vp9Stream = getArguments().getBoolean("extra_vp9_stream");
        videoPath = getArguments().getString("key_video_path");
        String videoTitle = getArguments().getString("key_video_title");
        videoDuration = getArguments().getLong("key_video_duration");
        String extension = MediaUtils.getFileExtension(videoPath);

        // Both bars span 0 to the full duration in milliseconds, with the whole video selected at
        // first.
        seekBar.setMax((int) videoDuration);
        rangeSeekBar.setRangeValues(0, (int) videoDuration);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue((int) videoDuration);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this::onRangeChanged);
        // Default name is the prefix plus the current timestamp in the pattern above.
        String fileName = FILE_PREFIX + dateFormat.format(System.currentTimeMillis());
        nameInput.setText(fileName);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.setOnEditorActionListener(this::onNameEditorAction);
        // Default export folder on external storage, ending in a separator so a file name can be
        // appended.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "MusicVideoMaker" + File.separator;

        audioText.setText(videoTitle);
        artistText.setText(videoTitle);
        startText.setText(DEFAULT_TIME_TEXT);
        startRangeText.setText(DEFAULT_TIME_TEXT);
        extensionText.setText(extension);
        endText.setText(MediaUtils.formatDuration(videoDuration));
        endRangeText.setText(MediaUtils.formatDuration(videoDuration));
        trimLengthText.setText(MediaUtils.formatDuration(videoDuration));

        // When the saved-state flag is set, reapply the stored position, folder, precision and
        // range. Stored zeros count as unset and keep the defaults; a saved start of 0 or
        // precision index 0 matches those defaults anyway.
        boolean check = PrefsHelper.getBoolean(requireContext(), "key_save_state_trim_video");
        if (check) {
            restoring = true;
            String savePathFolder = PrefsHelper.getString(requireContext(), "key_path_save");
            int videoDuration = PrefsHelper.getInt(requireContext(), "key_video_duration");
            int rangeTime = PrefsHelper.getInt(requireContext(), "key_range_time");
            int startPosition = PrefsHelper.getInt(requireContext(), "key_start_range");
            int endPosition = PrefsHelper.getInt(requireContext(), "key_end_range");

            if (videoDuration != 0) {
                startText.setText(MediaUtils.formatDuration(videoDuration));
                seekBar.setProgress(videoDuration);
            }
            if (savePathFolder != null) {
                savePath = savePathFolder;
                exportPathText.setText(savePathFolder);
            }
            if (rangeTime != 0) {
                stepIndex = rangeTime;
                stepMillis = timeSteps[stepIndex];
                timeInput.setText(stepLabels[stepIndex]);
            }
            if (startPosition != 0) {
                startRangeText.setText(MediaUtils.formatDuration(startPosition));
                rangeSeekBar.setSelectedMinValue(startPosition);
            }
            if (endPosition != 0) {
                rangeSeekBar.setSelectedMaxValue(endPosition);
                endRangeText.setText(MediaUtils.formatDuration(endPosition));
            }
            long trimLength = endPosition - startPosition;
            trimLengthText.setText(MediaUtils.formatDuration(trimLength));
            // Clear the flag so the saved state is applied only once.
            PrefsHelper.putBoolean(requireContext(), "key_save_state_trim_video", false);
            PrefsHelper.putInt(requireContext(), "key_video_duration", 0);
            PrefsHelper.putInt(requireContext(), "key_range_time", 0);
            PrefsHelper.putString(requireContext(), "key_path_save", null);
        }
    }

    /**
     * Above Q the final path is in the fixed app folder, and a matching temp path is built in the
     * app video folder; below Q the user's folder is used, or the fixed folder when none is set.
     * The folder is created if absent, then the title and the source file's extension are
     * appended.
     */
    private void prepareOutputPath(String destinationTitle) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            outputPath = MediaUtils.getMusicVideoMakerFolder() + File.separator;
            tempDir = MediaUtils.getVideoFolder(requireContext()) + File.separator;
            if (!new File(tempDir).exists()) {
                new File(tempDir).mkdirs();
            }
            tempDir = tempDir + destinationTitle + MediaUtils.getFileExtension(videoPath);
        } else if (savePath.equals("")) {
            outputPath = MediaUtils.getMusicVideoMakerFolder() + File.separator;
        } else {
            outputPath = savePath;
        }
        if (!new File(outputPath).exists()) {
            new File(outputPath).mkdirs();
        }
        outputPath = outputPath + destinationTitle + MediaUtils.getFileExtension(videoPath);
    }

    private void onPrecisionCancel(DialogInterface dialog, int which) {
        precisionDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logErrorMessage("onViewCreated " + (savedInstanceState == null));
    }
}
