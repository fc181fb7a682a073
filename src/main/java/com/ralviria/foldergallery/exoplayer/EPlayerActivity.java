/*
 * Plays one video with ExoPlayer under custom overlay controls: a play/pause button, a 0–100 seek
 * bar with elapsed and total time, and a fullscreen button that flips orientation. onCreate binds
 * the views first, then builds the player from the launching intent. Player callbacks drive the
 * UI. The ready state records the duration and starts a 600 ms progress loop, playing-state
 * changes start or stop that loop and swap the icon, and errors show an error layout. Two
 * handlers, one for progress and one for hiding the controls, are cleared and the player released
 * on back and on destroy.
 */
package com.ralviria.foldergallery.exoplayer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.photoeditor.musicvideo.slideshow.videomaker.R;

import java.util.Locale;

import app.core.MediaUtils;

public class EPlayerActivity extends AppCompatActivity implements Player.Listener {

    public static final String EXTRA_VIDEO_URI = "EXTRA_VIDEO_URI";
    public static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";
    public static final String EXTRA_VIDEO_URL ="EXTRA_VIDEO_URL";
    private static final String TAG = "EPlayerActivity";
    /**
     * Controls stay visible this long after the last interaction before the hide runnable runs.
     */
    private static final long CONTROLS_HIDE_DELAY_MS = 4000L;
    private final Handler progressHandler = new Handler();
    /**
     * Self-reposting loop that refreshes the time labels and seek bar every 600 ms. It stops when
     * its callbacks are removed or once the player has been released and nulled.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                currentTimeText.setText(formatTime(player.getCurrentPosition()));
                durationText.setText(formatTime(duration));
                // Converts position to percent of duration, e.g. 30000 of 120000 ms gives 25. It
                // needs duration, which is set when the player reaches the ready state.
                seekBar.setProgress((int) (player.getCurrentPosition() * 100 / duration));
                progressHandler.postDelayed(this, 600);
            }
        }
    };

    // UI Components
    private View mainContainer;
    private View controlGroup;
    private View progressBar;
    private ImageView playPauseButton;
    private TextView currentTimeText;
    private TextView durationText;
    private AppCompatSeekBar seekBar;
    private ImageView fullscreenButton;

    // Player
    @Nullable
    private ExoPlayer player;
    private long duration;

    // Control visibility
    private final Handler hideHandler = new Handler();
    /**
     * Hides only while playing, so paused or ended playback keeps its controls on screen.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                controlGroup.setVisibility(View.GONE);
            }
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eplayer);
        // Views are bound before the player is built because the player's listener callbacks write
        // to these views.
        initViews();
        initPlayer();

        // Starting out in landscape applies the exit-fullscreen icon and immersive mode, matching
        // what onConfigurationChanged does on rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
            hideSystemUi();
        }
    }

    private void startProgressUpdates() {
        // Removing before posting keeps at most one progress loop queued.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_VIDEO_TITLE));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        mainContainer = findViewById(R.id.main_container);
        controlGroup = findViewById(R.id.control_group);
        progressBar = findViewById(R.id.progress_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        fullscreenButton = findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(this::toggleFullscreen);
        currentTimeText = findViewById(R.id.tv_current_duration);
        durationText = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.sb_duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is dragged, the progress loop is stopped so it cannot move the
                // thumb back, and the hide timer is stopped so the controls stay up.
                hideHandler.removeCallbacks(hideControlsRunnable);
                progressHandler.removeCallbacks(progressRunnable);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHideControls();
                // The posted run executes after this callback returns, so the seek below is issued
                // before the next refresh.
                progressHandler.post(progressRunnable); // Tiếp tục cập nhật
                // Maps percent back to milliseconds, e.g. 25 of 120000 gives 30000.
                player.seekTo(seekBar.getProgress() * duration / 100);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Previews the target time during a drag; programmatic progress updates are
                    // ignored here.
                    currentTimeText.setText(formatTime(progress * duration / 100));
                }
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    /**
     * Bound to taps on the player view. Hiding also cancels the pending timer, and showing
     * restarts the countdown.
     */
    private void toggleControls(View view) {
        if (controlGroup.getVisibility() == View.VISIBLE) {
            controlGroup.setVisibility(View.GONE);
            hideHandler.removeCallbacks(hideControlsRunnable);
        } else {
            controlGroup.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
    }

    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        // Thiết lập PlayerView
        StyledPlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setOnClickListener(this::toggleControls);

        // Chuẩn bị media item
        // A video VIEW intent carries the video as its data.
        Uri videoUri = getIntent().getData() != null ? getIntent().getData() : getIntent().getParcelableExtra(EXTRA_VIDEO_URI);
        MediaItem mediaItem;
        if (videoUri == null) {
            String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
            mediaItem = MediaItem.fromUri(videoUrl);
        } else {
            mediaItem = MediaItem.fromUri(videoUri);
        }

        player.setMediaItem(mediaItem);
        // The listener is attached before prepare so the buffering and ready transitions reach
        // onPlaybackStateChanged.
        player.addListener(this);
        player.prepare();
        // Playback starts on its own once prepared; onIsPlayingChanged then swaps the icon and
        // starts the progress loop.
        player.setPlayWhenReady(true); // Tự động phát
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any end of the activity (not only back) stops both timers and releases the player.
        hideHandler.removeCallbacks(hideControlsRunnable);
        progressHandler.removeCallbacks(progressRunnable);
        releasePlayer();
    }

    private void scheduleHideControls() {
        // Cancelling first restarts the full delay on each interaction instead of stacking hide
        // runs.
        hideHandler.removeCallbacks(hideControlsRunnable);
        hideHandler.postDelayed(hideControlsRunnable, CONTROLS_HIDE_DELAY_MS);
    }

    private void togglePlayPause() {
        int playbackState = player.getPlaybackState();
        // 1 = idle, 2 = buffering: ignore the click
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING) {
            return;
        }
        // 4 = ended: restart from the beginning
        if (playbackState == Player.STATE_ENDED) {
            player.seekTo(0);
            if (!player.isPlaying()) {
                player.play();
            }
            return;
        }
        // The icon is set at once here; onIsPlayingChanged sets the same icon when the player
        // reports the change.
        if (player.isPlaying()) {
            player.pause();
            playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            player.play();
            playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * The listener is removed before stop and release, so no callback touches the views during
     * teardown. Clearing the field makes a second call (back, then destroy) do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Requests the opposite orientation from the current one. This fixes the orientation from then
     * on instead of following the sensor. The icon and system bars are updated when the new
     * configuration arrives.
     */
    private void toggleFullscreen(View view) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Hours appear only when nonzero, e.g. 3723000 ms gives 01:02:03 and 83000 ms gives 01:23.
     */
    private String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        int seconds = (int) ((millis % 60000) / 1000);

        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);

        // Pausing stops the loop, so the bar freezes at the paused position until playback
        // resumes.
        if (isPlaying) {
            startProgressUpdates();
        } else {
            progressHandler.removeCallbacks(progressRunnable);
        }

        playPauseButton.setImageResource(isPlaying ? R.drawable.ic_pause
                : R.drawable.ic_play);
    }



    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        // The spinner and controls are replaced by the error layout, and the toolbar is shown so
        // the user can still navigate back.
        progressBar.setVisibility(View.GONE);
        controlGroup.setVisibility(View.GONE);
        findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
    }


    public void showSystemUi() {
        final Window window = getWindow();
        // The content is laid out inside the system bars again, undoing hideSystemUi.
        WindowCompat.setDecorFitsSystemWindows(window, true);
        WindowCompat.getInsetsController(window, mainContainer).show(
                WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void onBackPressed() {
        // Cleanup runs after super; releasePlayer nulls the field, so the same cleanup repeated in
        // onDestroy does nothing.
        super.onBackPressed();
        MediaUtils.showAdIfAvailable(this);
        hideHandler.removeCallbacks(hideControlsRunnable);
        progressHandler.removeCallbacks(progressRunnable);
        releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause the player if it exists and is playing
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the icon and system bar visibility in step with the orientation requested by
        // toggleFullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
            hideSystemUi();
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
            showSystemUi();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        switch (playbackState) {
            // The seek bar is locked while buffering so a drag cannot seek to data that is still
            // loading.
            case Player.STATE_BUFFERING: // buffering
                progressBar.setVisibility(View.VISIBLE);
                seekBar.setEnabled(false);
                break;

            case Player.STATE_READY: // ready
                progressBar.setVisibility(View.GONE);
                seekBar.setEnabled(true);
                // The single place duration is read; the progress loop, the seek mapping and
                // formatTime all depend on it.
                duration = player.getDuration();
                startProgressUpdates();
                scheduleHideControls(); // Lên lịch ẩn khi video bắt đầu phát
                break;

            // Pins the bar at 100 and the label at the full length, and shows the controls. The
            // hide runnable will not remove them because nothing is playing.
            case Player.STATE_ENDED: // ended
                progressHandler.removeCallbacks(progressRunnable);
                playPauseButton.setImageResource(R.drawable.ic_play);
                seekBar.setProgress(100);
                currentTimeText.setText(formatTime(duration));
                controlGroup.setVisibility(View.VISIBLE); // Hiển thị control khi hết video
                break;
        }
    }

    // Video player system UI hiding / showing
    public void hideSystemUi() {
        final Window window = getWindow();
        // Content draws behind the system bars, which are then hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        final WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, mainContainer);
        // Hidden bars reappear briefly on an edge swipe without leaving immersive mode.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(
                WindowInsetsCompat.Type.systemBars());
    }


    /**
     * On return after the video ended, this seeks to the end. The state stays ended, so the next
     * play click restarts from zero through togglePlayPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Khi quay lại ứng dụng, kiểm tra trạng thái phát lại
        if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(duration); // Quay lại điểm dừng nếu video đã kết thúc
        }
    }
}
