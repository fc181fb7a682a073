/*
 * Plays one MusicData passed in through the fragment arguments and keeps a seek bar and a time
 * label in step with a MediaPlayer on the main thread. setMusic must run before the dialog is
 * shown, because onViewCreated reads the argument back. It then builds and prepares the player
 * synchronously and starts playback through togglePlay. The progress runnable re-posts itself
 * every 500 ms and stops once player is null; onDestroyView removes it and releases the player.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.model.MusicData;

import java.io.IOException;

/**
 * A small player for one saved audio: title, play / pause, a seek bar and the position. It starts
 * playing when shown and stops when dismissed.
 */
public class PlaybackInfoDialog extends DialogFragment {

    private static final String KEY_MUSIC = "key_music";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SeekBar seekBar;
    private TextView timeText;
    private Button playButton;

    /**
     * Seek bar progress is the raw position in milliseconds, matching the maximum set to the
     * duration; for example, 15000 of 60000 puts the thumb a quarter of the way along.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            seekBar.setProgress(player.getCurrentPosition());
            timeText.setText(MediaUtils.formatElapsedTime(player.getCurrentPosition()) + " / "
                    + MediaUtils.formatElapsedTime(player.getDuration()));
            handler.postDelayed(this, 500);
        }
    };

    public PlaybackInfoDialog setMusic(MusicData music) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_MUSIC, music);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_playback_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MusicData music = requireArguments().getParcelable(KEY_MUSIC);
        ((TextView) view.findViewById(R.id.tv_title)).setText(music.title);
        timeText = view.findViewById(R.id.tv_time);
        seekBar = view.findViewById(R.id.seek_bar);
        playButton = view.findViewById(R.id.btn_play_pause);
        playButton.setOnClickListener(v -> togglePlay());
        // Only user drags seek; the runnable's own setProgress calls arrive with fromUser false,
        // so they never feed back into the player.
        seekBar.setOnSeekBarChangeListener((SeekBarProgressListener) (bar, position, fromUser) -> {
            if (fromUser && player != null) player.seekTo(position);
        });
        player = new MediaPlayer();
        // The label returns to play, so the next tap takes the start branch of togglePlay.
        player.setOnCompletionListener(mp -> playButton.setText(R.string.play));
        try {
            player.setDataSource(music.path);
            player.prepare();
        } catch (IOException e) {
            // A failed prepare leaves player null, which makes togglePlay and the progress
            // runnable no-ops, and the error text shows instead of a time.
            player.release();
            player = null;
            timeText.setText(R.string.error);
            return;
        }
        seekBar.setMax(player.getDuration());
        togglePlay();
    }

    /**
     * The branch follows the player's own state, so after each tap the button label matches what
     * the player is doing.
     */
    private void togglePlay() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            playButton.setText(R.string.play);
        } else {
            player.start();
            playButton.setText(R.string.pause);
            handler.post(progress);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
