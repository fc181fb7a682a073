/*
 * Lets the user trim a span of a video and extract its audio to a new file in a chosen format and
 * bitrate. initViews wires the screen in order: arguments and views, toolbar, menu anchors, the
 * player, then the timeline. The timeline's two handles bound both looping playback and the
 * converted span. Popup menus write the user's choice into shared fields (isAacCopy, isM4aFormat,
 * isWavFormat, extension and the two bitrate strings), which startConversion reads later. The
 * convert button opens FileNameDialog, whose confirmation callback runs startConversion; that
 * builds an FFmpeg-style argument list and hands it, with output details, to ConvertService
 * through an Intent.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alroren.core.BannerAds;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.fragment.SelectFolderActivity;
import com.ralviria.foldergallery.model.VideoModel;
import com.ralviria.foldergallery.service.ConvertService;
import com.ralviria.foldergallery.view.video.VideoControllerView;
import com.ralviria.foldergallery.view.video.VideoTimelineView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Implements the click, player-controller and dialog interfaces itself, so the dialog's callbacks
 * such as onFileNameConfirmed and cancelConversion land in this class and work on the same fields
 * the menus set.
 */
public class VideoToMp3Fragment extends BaseFragment implements View.OnClickListener, VideoControllerView.ControllerListener, ConversionListener, FileNameDialog.ConversionCallback {

    /**
     * Required: readArguments closes the screen when it is absent. Its path feeds the player, the
     * timeline and the command's input.
     */
    private VideoModel videoModel;
    /**
     * Folder picked through SelectFolderActivity, null until a pick is made. startConversion uses
     * it only at or below Q, falling back to the app's default folder while it is null.
     */
    private String outputFolder = null;
    /**
     * Set only above Q, from the extra_video_uri argument. It is passed to the timeline and used
     * to copy an input file that cannot be read directly.
     */
    private Uri videoUri;
    private BetterVideoPlayer videoPlayer;
    private TextView formatText;
    private TextView bitrateText;
    private ImageView playButton;
    View bitrateView;
    View formatView;
    private ImageView bitrateIcon;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so default names built from
     * this pattern stay usable in a file path.
     */
    private final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    private FileNameDialog nameDialog;
    private VideoTimelineView timeline;
    /**
     * Set by onCompletion and cleared by onStarted. onClick reads it, so a tap after playback ends
     * shows the controls instead of only restarting the hide timer.
     */
    private boolean isVideoCompleted = false;
    /**
     * True when the audio is copied without re-encoding. startConversion then writes .aac with
     * -acodec copy, and showBitrateMenu refuses to open.
     */
    private boolean isAacCopy = false;
    private boolean isWavFormat = false;
    /**
     * Checked first in startConversion, so it wins over isAacCopy and extension. The bitrate
     * helpers also write it, and selectMp3Bitrate always clears it.
     */
    private boolean isM4aFormat = false;
    /**
     * Request code that ties the SelectFolderActivity result back to onActivityResult.
     */
    private static final int REQUEST_SELECT_FOLDER = 122;
    /**
     * Output suffix taken from extensions by selectFormat. It stays null until a format is chosen,
     * and startConversion then falls back to .mp3.
     */
    private String extension = null;
    /**
     * Value passed as -b:a when isM4aFormat is false. startConversion defaults it to 128k while it
     * is still null.
     */
    private String bitrateValue = null;
    /**
     * Above Q the command writes here, in the app's own music folder, while key_destination_path
     * names the public folder. startConversion resets it to the bare folder before appending the
     * name, so names never pile up across calls.
     */
    private String tempAudioPath;
    /**
     * Created on the first scheduleHideControls call. It holds at most one pending hide, because
     * each schedule and each showControls clears it first.
     */
    private Handler handler;
    /**
     * With lastWarningTime, throttles the short-span toast in onTimelineChanged: one warning per
     * dip below one second, and toasts at least 200 ms apart.
     */
    private boolean durationWarningShown = false;
    private boolean controlsVisible = true;
    /**
     * From KEY_AAC_AUDIO. When true, the screen starts on AAC stream copy and the format button
     * opens the convert menu with its fast AAC entry.
     */
    private boolean isAacAudio = false;
    private long lastWarningTime = 0;

    // Format index constants
    private static final int FORMAT_MP3 = 0;
    private static final int FORMAT_WAV = 1;
    private static final int FORMAT_M4A = 2;
    private static final int FORMAT_AAC = 3;

    /**
     * Indexed by the FORMAT_ constants in step with formatLabels, so selectFormat(FORMAT_WAV)
     * yields .wav and the label WAV.
     */
    private final String[] extensions = new String[]{".mp3", ".wav", ".m4a", ".aac", ".ogv"};
    private final String[] formatLabels = new String[]{"MP3", "WAV", "M4A", "AAC", "OGG"};
    /**
     * bitrateLabels and mp3BitrateValues pair by index: index 3 shows 256kbps and sends 256k.
     */
    private final String[] bitrateLabels = new String[]{"128kbps", "160kbps", "192kbps", "256kbps", "320kbps"};
    private final String[] mp3BitrateValues = new String[]{"128k", "160k", "192k", "256k", "320k"};
    /**
     * The AAC pair has three entries, so selectAacBitrate accepts only indexes 0 to 2: 128k, 192k
     * and 256k.
     */
    private final String[] aacBitrateValues = new String[]{"128k", "192k", "256k"};
    private final String[] aacBitrateLabels = new String[]{"128kbps", "192kbps", "256kbps"};

    /**
     * Bitrate for M4A output. startConversion defaults it to 128k while it is still null.
     */
    private String aacBitrateValue = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videotomp3, container, false);
        return view;
    }

    /**
     * Attaches the caller's Bundle, which readArguments and setupVideoPlayer expect to hold
     * extra_video_model and, above Q, extra_video_uri.
     */
    public static VideoToMp3Fragment newInstance(Bundle args) {
        VideoToMp3Fragment fragment = new VideoToMp3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: readArguments binds the views the later steps use, and setupVideoPlayer sets
     * videoUri, which setupTimeline passes on. The banner loads only for users who are not
     * premium.
     */
    @Override
    public void initViews() {
        readArguments();
        setupToolbar();
        initMenuViews();
        setupVideoPlayer();
        setupTimeline();

        if (!PremiumChecker.isPremium()) {
            BannerAds.loadBanner(getActivity(), (FrameLayout) findView(R.id.fl_ad_banner), false, true);
        }
    }

    /**
     * Reads the model and the AAC flag and binds the labels, timeline and play views. It then sets
     * the starting format: fast AAC copy with the bitrate icon gone, or MP3 with the icon shown.
     */
    private void readArguments() {
        videoModel = getArguments().getParcelable("extra_video_model");
        if (videoModel == null) {
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }

        isAacAudio = getArguments().getBoolean("KEY_AAC_AUDIO");

        bitrateIcon = findView(R.id.iv_show_bitrate);
        TextView tvBitrate = findView(R.id.tv_bitrate);
        TextView tvFormat = findView(R.id.tv_format);

        tvBitrate.setText(getString(R.string.bitrate) + ": ");
        tvFormat.setText(getString(R.string.format) + ": ");

        formatText = findView(R.id.tv_show_format);
        bitrateText = findView(R.id.tv_show_bitrate);
        timeline = findView(R.id.video_timeline);

        playButton = findView(R.id.iv_play);
        playButton.setOnClickListener(this);

        findView(R.id.view_control).setOnClickListener(this);
        findView(R.id.tv_convert).setOnClickListener(this);

        if (isAacAudio) {
            setBitrateEnabled(true);
            isAacCopy = true;
            formatText.setText("AAC (" + getString(R.string.fast) + ")");
            bitrateIcon.setVisibility(View.GONE);
        } else {
            isAacCopy = false;
            formatText.setText("MP3");
            // The two calls leave the state set by the second: bitrate icon shown and text white.
            setBitrateEnabled(true);
            setBitrateEnabled(false);
            bitrateIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initMenuViews() {
        bitrateView = findView(R.id.view_bitrate);
        formatView = findView(R.id.view_format);
        bitrateView.setOnClickListener(this);
        formatView.setOnClickListener(this);
    }

    /**
     * true hides the dropdown icon and greys the bitrate text, the look used for AAC copy and WAV.
     * false shows the icon with white text, the look used for the re-encoded formats.
     */
    private void setBitrateEnabled(boolean enabled) {
        if (enabled) {
            bitrateIcon.setVisibility(View.GONE);
            bitrateText.setTextColor(Color.GRAY);
        } else {
            bitrateIcon.setVisibility(View.VISIBLE);
            bitrateText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void setupToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.mp3_convert));
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        // The bitrate row forces the MP3 default and then opens the popup. The convert button
        // pauses playback before asking for a file name.
        switch (v.getId()) {
            case R.id.view_bitrate:
                showBitrateMenu(true, true);
                break;
            case R.id.view_format:
                showFormatMenu();
                break;
            case R.id.tv_convert:
                pausePlayback();
                showNameDialog();
                break;
            case R.id.iv_play:
                togglePlayPause();
                break;
            // While playing, a tap on visible controls only restarts the two-second hide timer,
            // unless playback has completed. Otherwise the button fades in and the timer starts.
            // While paused, hidden controls are shown and no hide is scheduled.
            case R.id.view_control:
                if (isVideoPlaying()) {
                    if (areControlsVisible() && !isVideoCompleted) {
                        scheduleHideControls();
                    } else {
                        showControls();
                        scheduleHideControls();
                    }
                } else {
                    if (!areControlsVisible()) {
                        showControls();
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Pauses only while playing and brings the play button back. Player exceptions are printed,
     * not rethrown, for both onPause and the convert click.
     */
    public void pausePlayback() {
        try {
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.pause();
                showControls();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the trimmed span in whole seconds before opening the dialog, then points the new
     * dialog at any folder picked earlier.
     */
    private void showNameDialog() {
        // Progress times length gives milliseconds, which are divided to seconds and rounded. With
        // a 60000 ms video and handles at 0.25 and 0.5, fromTime is 15, toTime 30 and the duration
        // 15. Rounding each end separately makes a 1400 to 2600 ms span count as 3 - 1 = 2
        // seconds.
        int fromTime = Math.round(timeline.getLeftProgress() * timeline.getVideoLength() / 1000);
        int toTime = Math.round(timeline.getRightProgress() * timeline.getVideoLength() / 1000);
        int durationSec = toTime - fromTime;

        if (durationSec < 1) {
            Toast.makeText(requireContext(), getString(R.string.msg_music_duration_equal_0), Toast.LENGTH_SHORT).show();
            return;
        }

        String defaultName = "AC_" + fileNameFormat.format(System.currentTimeMillis());
        nameDialog = new FileNameDialog(getContext(), this, defaultName, this);
        nameDialog.show();

        if (nameDialog != null && outputFolder != null) {
            nameDialog.setFolder(outputFolder);
        }
    }

    /**
     * Resolves the input path, output folder and suffix, and stops if the output name already
     * exists. It then sends the command and output details to ConvertService. The span is
     * recomputed because this runs later, from the dialog callback.
     */
    private void startConversion(String fileName) {
        String inputPath = videoModel.getPath();

        // Above Q, an input path that cannot be read directly is replaced by a copy of the content
        // Uri in the app's external DCIM folder. Every call uses the same file name,
        // new_copy_video.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File inputFile = new File(inputPath);
            if (!inputFile.canRead()) {
                File tempFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM) + File.separator + "new_copy_video");
                MediaUtils.copyUriToFile(getContext(), videoUri, tempFile);
                inputPath = tempFile.getAbsolutePath();
            }
        }

        String outputFolderPath;
        // Above Q the result is named in the public music folder, while the command writes under
        // the app's music folder. Otherwise the picked folder is used, or the default folder when
        // none was picked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            outputFolderPath = MediaUtils.getPublicMusicFolder() + File.separator;
            tempAudioPath = MediaUtils.getMusicFolder(requireContext()) + File.separator;
        } else {
            outputFolderPath = outputFolder;
            if (outputFolderPath == null) {
                outputFolderPath = MediaUtils.getMusicVideoMakerFolder() + File.separator;
            }
        }

        File folder = new File(outputFolderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The order sets the precedence: M4A, then AAC copy, then the stored extension with .mp3
        // as fallback. WAV and re-encoded AAC both go through the last branch, with extension .wav
        // or .aac.
        if (isM4aFormat) {
            extension = ".m4a";
            if (aacBitrateValue == null) aacBitrateValue = "128k";
            if (bitrateValue == null) bitrateValue = "128k";
        } else if (isAacCopy) {
            extension = ".aac";
        } else {
            if (extension == null) extension = ".mp3";
            if (bitrateValue == null) bitrateValue = "128k";
        }

        String outputPath = outputFolderPath + fileName + extension;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            tempAudioPath = tempAudioPath + fileName + extension;
        }

        // The existence check uses the final path, so above Q it tests the public folder, not the
        // temporary one.
        File outputFile = new File(outputPath);
        if (outputFile.exists()) {
            Toast.makeText(context, getString(R.string.name_file_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the span check below, so a zero-length attempt still updates this
        // preference.
        PrefsHelper.putString(requireContext(), "key_destination_path_convert", outputPath);

        int fromTime = Math.round(timeline.getLeftProgress() * timeline.getVideoLength() / 1000);
        int toTime = Math.round(timeline.getRightProgress() * timeline.getVideoLength() / 1000);
        int durationSec = toTime - fromTime;

        // Repeats showNameDialog's rounding, but here it rejects only an exact zero.
        if (durationSec == 0) {
            Toast.makeText(requireContext(), getString(R.string.msg_music_duration_equal_0), Toast.LENGTH_SHORT).show();
            return;
        }

        String[] command;
        // Above Q the command writes to the temporary path. Both that path and the public one go
        // to the service as extras.
        String finalTempPath = (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) ? tempAudioPath : outputPath;

        // Arguments follow FFmpeg's command-line form, with -ss and -t as start and length in
        // seconds. This branch maps the input's audio with -map 0:a and copies it unchanged, so no
        // bitrate or sample rate is given.
        if (isAacCopy) {
            command = new String[]{
                    "-i", inputPath,
                    "-ss", String.valueOf(fromTime),
                    "-t", String.valueOf(durationSec),
                    "-map", "0:a",
                    "-acodec", "copy",
                    "-metadata", "title=" + fileName,
                    "-metadata", "artist=<unknown>",
                    "-metadata", "album=<unknown>",
                    finalTempPath
            };
        } else {
            // Re-encoding branch: -vn drops video, -ar sets 44100 Hz, and -b:a takes the AAC value
            // for M4A or the MP3-style value otherwise. No codec is named, so only the output
            // suffix tells MP3, WAV, M4A and AAC apart in this command.
            command = new String[]{
                    "-i", inputPath,
                    "-ss", String.valueOf(fromTime),
                    "-t", String.valueOf(durationSec),
                    "-vn",
                    "-ar", "44100",
                    "-b:a", isM4aFormat ? aacBitrateValue : bitrateValue,
                    "-metadata", "title=" + fileName,
                    "-metadata", "artist=<unknown>",
                    "-metadata", "album=<unknown>",
                    finalTempPath
            };
        }

        Intent intent = new Intent(getContext(), ConvertService.class);
        intent.setAction("action_start_convert");
        intent.putExtra("key_command_execute", command);
        intent.putExtra("key_original_path", videoModel.getPath());
        intent.putExtra("key_destination_title", fileName + extension);
        intent.putExtra("key_destination_path", outputPath);
        intent.putExtra("key_type_convert", 2);
        // Sent in milliseconds: a 15 second span becomes 15000.
        intent.putExtra("key_destination_duration", durationSec * 1000);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent.putExtra("key_audio_temp_path", tempAudioPath);
        }

        requireContext().startService(intent);
    }

    /**
     * Loads the timeline from the path (and the Uri above Q) and routes handle drags to
     * onTimelineChanged. It leaves the screen when no positive length could be read.
     */
    private void setupTimeline() {
        timeline.clearFrames();
        timeline.setVideo(requireContext(), videoModel.getPath(), videoUri);
        timeline.setOnProgressChangeListener((isLeft, left, right) -> {
            onTimelineChanged(isLeft, left, right);
        });

        if (timeline.getVideoLength() <= 0) {
            Toast.makeText(getContext(), getString(R.string.msg_not_support_this_file), Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Picks the source: above Q the content Uri from extra_video_uri, otherwise a file Uri built
     * from the model path. Autoplay is off, so playback starts only through togglePlayPause.
     */
    private void setupVideoPlayer() {
        Uri sourceUri;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            sourceUri = Uri.parse(getArguments().getString("extra_video_uri"));
            videoUri = Uri.parse(getArguments().getString("extra_video_uri"));
        } else {
            if (videoModel.getPath() == null) {
                requireActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            sourceUri = Uri.fromFile(new File(videoModel.getPath()));
        }

        videoPlayer = findView(R.id.bvp);
        videoPlayer.setAutoPlay(false);
        videoPlayer.setHideControlPlay(true);
        videoPlayer.setSource(sourceUri);
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.setBottomProgressBarVisibility(false);
        videoPlayer.enableSwipeGestures(getActivity().getWindow());

        // Most callbacks only log. onError leaves the screen, and the start, completion and
        // playing callbacks keep playButton's icon and visibility in step with the player.
        videoPlayer.setCallback(new PlayerCallback() {
            @Override
            public void onPreparing(BetterVideoPlayer player) {
                Logger.logErrorMessage("Preparing");
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
                Logger.logErrorMessage("betterVideoplayer Paused");
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
                Toast.makeText(getContext(), getString(R.string.msg_not_support_this_file), Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onBuffering(int progress) {
                Logger.logErrorMessage("Buffering " + progress);
            }

            @Override
            public void onStopped(BetterVideoPlayer player) {
                Logger.logErrorMessage(" Stop video ");
            }

            @Override
            public void onStarted(BetterVideoPlayer player) {
                isVideoCompleted = false;
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                isVideoCompleted = true;
                playButton.setImageResource(R.drawable.ic_play_video);
                showControls();
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                Logger.logErrorMessage("Prepared");
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                // Playing shows the pause icon and starts the hide timer. Stopping shows the play
                // icon and cancels any pending hide through showControls.
                playButton.setImageResource(isPlaying ? R.drawable.ic_pause_video : R.drawable.ic_play_video);
                if (isPlaying) {
                    scheduleHideControls();
                } else {
                    showControls();
                }
            }

            @Override
            public void onControlsToggled(BetterVideoPlayer player, boolean isVisible) {
            }
        });

        videoPlayer.setProgressCallback((currentPosition, duration) -> {
            onPlaybackProgress(currentPosition, duration);
        });
    }

    /**
     * Both handle times are in milliseconds, the same unit as currentPosition. For example, 0.5 of
     * a 60000 ms video is a right time of 30000.
     */
    private void onPlaybackProgress(int currentPosition, int duration) {
        long leftTime = Math.round(timeline.getLeftProgress() * timeline.getVideoLength());
        long rightTime = Math.round(timeline.getRightProgress() * timeline.getVideoLength());

        // Loop back to the left handle once playback passes the right handle
        if (currentPosition >= rightTime) {
            Logger.logErrorMessage("xxxx complete create: 111111");
            try {
                // Acts only while prepared and playing. Because it pauses before seeking, playback
                // rests at the left handle until the user plays again, and later ticks past the
                // right handle do nothing while paused.
                if (videoPlayer.isPrepared() && videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    videoPlayer.seekTo((int) leftTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses, warns about spans under one second, then seeks to the left handle whichever handle
     * moved. It returns early once the fragment is detached or before the player exists.
     */
    private void onTimelineChanged(boolean isLeft, long left, long right) {
        if (!isAdded() || videoPlayer == null) return;

        try {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }

            long duration = right - left;
            Logger.logErrorMessage("xxx right: " + right + "___" + left);

            // The flag is set even when the 200 ms spacing suppresses the toast, so that dip stays
            // silent. It clears only once the span is back to 1000 ms or more; dragging from 1500
            // to 800 ms warns once, and further drags below 1000 stay quiet.
            if (duration < 1000 && !durationWarningShown) {
                durationWarningShown = true;
                if (System.currentTimeMillis() - lastWarningTime >= 200) {
                    lastWarningTime = System.currentTimeMillis();
                    Toast.makeText(requireContext(), getString(R.string.msg_music_duration_equal_0), Toast.LENGTH_SHORT).show();
                }
            } else if (duration >= 1000) {
                durationWarningShown = false;
            }

            // Uses the timeline's current left progress, converted to milliseconds, rather than
            // the left argument.
            videoPlayer.seekTo(Math.round(timeline.getLeftProgress() * timeline.getVideoLength()));
            showControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending hide, then fades playButton in from fully transparent.
     */
    private void showControls() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        controlsVisible = true;
        playButton.animate().cancel();
        playButton.setAlpha(0f);
        playButton.setVisibility(View.VISIBLE);
        // setListener(null) removes hideControls' end listener, which the view's animator keeps
        // between animations. Without it, the fade-in would end by setting the button GONE.
        playButton.animate()
                .alpha(1f)
                .setListener(null)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * controlsVisible turns false at the start, so taps during the fade already count as hidden.
     * The button becomes GONE only when the fade ends.
     */
    private void hideControls() {
        controlsVisible = false;
        playButton.animate().cancel();
        playButton.setAlpha(1f);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate()
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (playButton != null) {
                            playButton.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }

    /**
     * Restarts the two-second countdown to hideControls. The no-argument Handler binds to the
     * Looper of the thread that first calls this.
     */
    private void scheduleHideControls() {
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }

        handler.postDelayed(() -> hideControls(), 2000);
    }

    /**
     * Dismisses the file name dialog only if one was created and is still showing.
     */
    @Override
    public void cancelConversion() {
        if (nameDialog == null) return;

        if (nameDialog.isShowing()) {
            nameDialog.dismiss();
        }
    }

    /**
     * Applies AAC bitrate index 0 to 2 and its label. Unlike selectMp3Bitrate, it leaves
     * isM4aFormat unchanged.
     */
    private void selectAacBitrate(int index, PopupMenuHelper menu) {
        aacBitrateValue = aacBitrateValues[index];
        bitrateText.setText(aacBitrateLabels[index]);
        menu.dismiss();
    }

    /**
     * With isM4aFormat set, the 128, 192 and 256 ids map to AAC indexes 0, 1 and 2. Otherwise 128,
     * 160, 192, 256 and 320 map to MP3 indexes 0 to 4. The 160 and 320 ids always use the MP3
     * table.
     */
    private boolean onBitrateMenuItem(PopupMenuHelper menu, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_128:
                if (isM4aFormat) {
                    selectAacBitrate(0, menu);
                } else {
                    selectMp3Bitrate(0, menu);
                }
                break;
            case R.id.item_160:
                selectMp3Bitrate(1, menu);
                break;
            case R.id.item_192:
                if (isM4aFormat) {
                    selectAacBitrate(1, menu);
                } else {
                    selectMp3Bitrate(2, menu);
                }
                break;
            case R.id.item_256:
                if (isM4aFormat) {
                    selectAacBitrate(2, menu);
                } else {
                    selectMp3Bitrate(3, menu);
                }
                break;
            case R.id.item_320:
                selectMp3Bitrate(4, menu);
                break;
        }
        menu.dismiss();
        return false;
    }

    /**
     * Sets suffix, M4A flag and label from one index and clears isAacCopy, so any format picked
     * from a menu ends stream copy.
     */
    private void selectFormat(int formatIndex, PopupMenuHelper menu) {
        isM4aFormat = (formatIndex == FORMAT_M4A);
        extension = extensions[formatIndex];
        isAacCopy = false;
        formatText.setText(formatLabels[formatIndex]);
        menu.dismiss();
    }

    /**
     * Used for sources without AAC audio. After the format is set, the 128k default for it is
     * applied through showBitrateMenuForFormat without opening a popup.
     */
    private boolean onFormatMenuItem(PopupMenuHelper menu, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_mp3:
                selectFormat(FORMAT_MP3, menu);
                showBitrateMenuForFormat(false, false);
                break;
            case R.id.item_wav:
                selectFormat(FORMAT_WAV, menu);
                showBitrateMenuForFormat(false, false);
                break;
            case R.id.item_m4a:
                selectFormat(FORMAT_M4A, menu);
                showBitrateMenuForFormat(false, true);
                break;
            case R.id.item_aac:
                selectFormat(FORMAT_AAC, menu);
                showBitrateMenuForFormat(false, false);
                break;
        }
        menu.dismiss();
        return false;
    }

    /**
     * Inflates the M4A or the general bitrate menu from the current extension and sets isM4aFormat
     * to match. Every caller in this class passes ignoreFormat false, so the popup is built but
     * not shown and only index 0 is applied: AAC 128k when isM4a is true, otherwise MP3 128k.
     */
    private void showBitrateMenuForFormat(boolean ignoreFormat, boolean isM4a) {
        PopupMenuHelper bitratePopup = new PopupMenuHelper(getContext(), bitrateView);
        if (extension != null) {
            if (extension.equals(extensions[FORMAT_M4A])) {
                bitratePopup.inflate(R.menu.menu_bitrate_m4a);
                isM4aFormat = true;
            } else {
                bitratePopup.inflate(R.menu.menu_bitrate);
                isM4aFormat = false;
            }
        } else {
            bitratePopup.inflate(R.menu.menu_bitrate);
            isM4aFormat = false;
        }

        if (ignoreFormat) {
            bitratePopup.show();
        } else if (isM4a) {
            selectAacBitrate(0, bitratePopup);
        } else {
            selectMp3Bitrate(0, bitratePopup);
        }

        bitratePopup.setOnMenuItemClickListener(item -> onBitrateMenuItem(bitratePopup, item));
    }

    /**
     * Stores the MP3-style value and label and clears isM4aFormat, so startConversion takes a
     * non-M4A branch afterwards.
     */
    private void selectMp3Bitrate(int bitrateIndex, PopupMenuHelper menu) {
        isM4aFormat = false;
        bitrateValue = mp3BitrateValues[bitrateIndex];
        bitrateText.setText(bitrateLabels[bitrateIndex]);
        menu.dismiss();
    }

    /**
     * AAC sources get the convert menu, which keeps the fast AAC stream copy on offer. Other
     * sources get the plain format menu.
     */
    private void showFormatMenu() {
        if (isAacAudio) {
            PopupMenuHelper convertMenu = new PopupMenuHelper(getContext(), formatView);
            convertMenu.inflate(R.menu.menu_video_convert);
            convertMenu.getMenu().findItem(R.id.item_aac_copy).setTitle("AAC (" + getString(R.string.fast) + ")");
            convertMenu.show();
            convertMenu.setOnMenuItemClickListener(item -> onConvertMenuItem(convertMenu, item));
        } else {
            PopupMenuHelper formatMenu = new PopupMenuHelper(getContext(), formatView);
            formatMenu.inflate(R.menu.menu_format);
            formatMenu.show();
            formatMenu.setOnMenuItemClickListener(item -> onFormatMenuItem(formatMenu, item));
        }
    }

    /**
     * Used for AAC sources. Each choice also sets the bitrate row's look: greyed for AAC copy and
     * WAV, active for the other formats.
     */
    private boolean onConvertMenuItem(PopupMenuHelper menu, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_aac_copy:
                // isWavFormat and isAacCopy must be set before showBitrateMenu runs, because that
                // method returns early for WAV and stream copy. selectFormat clears isAacCopy
                // first, so the other formats get their default bitrate. isM4aFormat is cleared,
                // as startConversion checks it before isAacCopy.
                isWavFormat = false;
                isM4aFormat = false;
                isAacCopy = true;
                formatText.setText("AAC (" + getString(R.string.fast) + ")");
                setBitrateEnabled(true);
                break;
            case R.id.item_aac:
                isWavFormat = false;
                selectFormat(FORMAT_AAC, menu);
                showBitrateMenu(false, false);
                setBitrateEnabled(false);
                break;
            case R.id.item_mp3:
                isWavFormat = false;
                selectFormat(FORMAT_MP3, menu);
                showBitrateMenu(false, false);
                setBitrateEnabled(false);
                break;
            case R.id.item_wav:
                isWavFormat = true;
                selectFormat(FORMAT_WAV, menu);
                showBitrateMenu(false, false);
                setBitrateEnabled(true);
                break;
            case R.id.item_m4a:
                isWavFormat = false;
                selectFormat(FORMAT_M4A, menu);
                showBitrateMenu(false, true);
                setBitrateEnabled(false);
                break;
        }
        menu.dismiss();
        return false;
    }

    /**
     * Inflates the menu matching the current extension and sets isM4aFormat from it, then applies
     * a default. force, passed only by the bitrate row click, applies MP3 128k (which clears
     * isM4aFormat) and opens the popup. Otherwise index 0 of the AAC or MP3 table is applied
     * without showing anything.
     */
    private void showBitrateMenu(boolean force, boolean isM4a) {
        // Bitrate cannot be chosen for stream copy or WAV output
        if (isAacCopy || isWavFormat) {
            return;
        }

        PopupMenuHelper bitratePopup = new PopupMenuHelper(getContext(), bitrateView);
        if (extension != null) {
            if (extension.equals(extensions[FORMAT_M4A])) {
                isM4aFormat = true;
                bitratePopup.inflate(R.menu.menu_bitrate_m4a);
            } else {
                isM4aFormat = false;
                bitratePopup.inflate(R.menu.menu_bitrate);
            }
        } else {
            isM4aFormat = false;
            bitratePopup.inflate(R.menu.menu_bitrate);
        }

        if (force) {
            selectMp3Bitrate(0, bitratePopup);
            bitratePopup.show();
        } else if (isM4a) {
            selectAacBitrate(0, bitratePopup);
        } else {
            selectMp3Bitrate(0, bitratePopup);
        }

        bitratePopup.setOnMenuItemClickListener(item -> onMp3BitrateMenuItem(bitratePopup, item));
    }

    /**
     * Uses the same id-to-index mapping as onBitrateMenuItem.
     */
    private boolean onMp3BitrateMenuItem(PopupMenuHelper menu, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_128:
                if (isM4aFormat) {
                    selectAacBitrate(0, menu);
                } else {
                    selectMp3Bitrate(0, menu);
                }
                break;
            case R.id.item_160:
                selectMp3Bitrate(1, menu);
                break;
            case R.id.item_192:
                if (isM4aFormat) {
                    selectAacBitrate(1, menu);
                } else {
                    selectMp3Bitrate(2, menu);
                }
                break;
            case R.id.item_256:
                if (isM4aFormat) {
                    selectAacBitrate(2, menu);
                } else {
                    selectMp3Bitrate(3, menu);
                }
                break;
            case R.id.item_320:
                selectMp3Bitrate(4, menu);
                break;
        }
        menu.dismiss();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The browse request only starts from the file name dialog, so nameDialog already exists
        // when the result arrives. If the dialog is hidden it is restored with the new folder.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_FOLDER && isAdded()) {
            // Kept in outputFolder, so later dialogs and, at or below Q, startConversion use this
            // folder.
            outputFolder = data.getStringExtra("path_save_file");
            nameDialog.setFolder(outputFolder);
            if (!nameDialog.isShowing()) {
                nameDialog.restore();
            }
        }
    }

    /**
     * dialogDir is not used; the folder comes from outputFolder.
     */
    @Override
    public void onFileNameConfirmed(String fileName, String dialogDir) {
        startConversion(fileName);
    }

    @Override
    public void onFileNameInvalid() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_contain_character), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFileNameEmpty() {
        Toast.makeText(getContext(), getString(R.string.name_file_can_not_empty), Toast.LENGTH_SHORT).show();
    }

    /**
     * Started from the fragment, so the result carrying REQUEST_SELECT_FOLDER comes back to this
     * fragment's onActivityResult.
     */
    @Override
    public void onBrowseFolder() {
        startActivityForResult(new Intent(getActivity(), SelectFolderActivity.class), REQUEST_SELECT_FOLDER);
    }

    /**
     * This and the next two callbacks do nothing.
     */
    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onFolderPickCancelled() {
    }

    @Override
    public void onStoragePermissionDenied() {
    }

    private boolean isVideoPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * Reports the state set at the start of each fade, not the button's current alpha.
     */
    private boolean areControlsVisible() {
        return controlsVisible;
    }

    /**
     * Refuses to play a span under one second, measured in milliseconds. Handles at 10000 and
     * 10800 ms give 800, so the toast is shown.
     */
    private void togglePlayPause() {
        int duration = Math.round(timeline.getRightProgress() * timeline.getVideoLength()) - Math.round(timeline.getLeftProgress() * timeline.getVideoLength());
        if (duration < 1000) {
            Toast.makeText(requireContext(), getString(R.string.time_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        if (videoPlayer != null) {
            videoPlayer.togglePlayPause();
        }
    }
}
