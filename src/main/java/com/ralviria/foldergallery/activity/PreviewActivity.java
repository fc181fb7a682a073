package com.ralviria.foldergallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.Draft;
import app.core.ImageItem;
import app.core.ImageSelectionHolder;
import app.core.MediaUtils;
import app.core.MusicRepository;
import app.core.MusicTrack;
import app.core.MusicTrimFragment;
import app.core.MusicVideoKeys;
import app.core.ThemeType;
import app.core.TrimVideoFragment;
import app.core.VideoItem;

/**
 * The slideshow editor of a music video: the photos (from ImageSelectionHolder, or from a
 * draft opened with key_draft_id and key_select_from_draft), theme, music and seconds per photo,
 * kept as a Draft; Export makes the mp4 with ffmpeg; Delete removes the draft (is_delete_draft).
 */
public class PreviewActivity extends AppCompatActivity implements MusicTrimFragment.TrimResultListener {

    /** Seconds a transition takes, cut into the time of the two photos it joins. */
    static final double TRANSITION_SECONDS = 0.5;

    private final List<String> imagePaths = new ArrayList<>();
    private Draft draft;
    private TextView durationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        durationText = findViewById(R.id.tv_duration);
        Gson gson = new Gson();
        Intent intent = getIntent();
        if (intent.getBooleanExtra(MusicVideoKeys.KEY_SELECT_FROM_DRAFT, false)) {
            draft = MusicRepository.getInstance(this).getDraftById(intent.getIntExtra(MusicVideoKeys.KEY_DRAFT_ID, 0));
        }
        if (draft != null) {
            List<String> paths = gson.fromJson(draft.imageTransition, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (paths != null) imagePaths.addAll(paths);
        } else {
            for (ImageItem item : ImageSelectionHolder.getInstance().getImages()) {
                imagePaths.add(item.path);
            }
            MediaUtils.copyDefaultMusicFromRaw(this, R.raw.music_default);
            String music = new File(MediaUtils.getPrivateMusicFolder(this), "Default music1.mp3").getAbsolutePath();
            draft = new Draft(0, 3, music, 0, System.currentTimeMillis(), 0,
                    imagePaths.isEmpty() ? "" : imagePaths.get(0), gson.toJson(imagePaths),
                    getString(R.string.default_music), 255, 0, gson.toJson(new ArrayList<String>()), "");
            draft.id = (int) MusicRepository.getInstance(this).insertDraft(draft);
        }
        showDuration();
        findViewById(R.id.btn_theme).setOnClickListener(v -> {
            draft.theme = (draft.theme + 1) % ThemeType.values().length;
            saveDraft();
        });
        findViewById(R.id.btn_duration).setOnClickListener(v -> {
            draft.duration = draft.duration % 5 + 1;
            saveDraft();
        });
        findViewById(R.id.btn_music).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MusicTrimFragment.newInstance()).addToBackStack(null).commit());
        findViewById(R.id.btn_export).setOnClickListener(v -> export());
        findViewById(R.id.btn_delete_draft).setOnClickListener(v -> {
            MusicRepository.getInstance(this).deleteDraft(draft.id);
            setResult(RESULT_OK, new Intent().putExtra(MusicVideoKeys.IS_DELETE_DRAFT, true));
            finish();
        });
    }

    /** The trimmed clip becomes the draft's music, used by the export. */
    @Override
    public void onTrimCompleted(MusicTrack music, long startTimeMs, long endTimeMs) {
        draft.music = music.path;
        draft.musicTitle = music.title;
        draft.musicDuration = music.duration;
        saveDraft();
    }

    private void saveDraft() {
        MusicRepository.getInstance(this).updateDraft(draft);
        showDuration();
    }

    private void showDuration() {
        durationText.setText(String.format(Locale.US, "%s · %d s · %.1f s",
                ThemeType.values()[draft.theme].transition, draft.duration,
                videoSeconds(imagePaths.size(), draft.duration)));
    }

    /** Length of the video: every photo's time less the transitions' overlap. */
    static double videoSeconds(int photos, int secondsPerPhoto) {
        return photos == 0 ? 0 : photos * secondsPerPhoto - (photos - 1) * transitionSeconds(secondsPerPhoto);
    }

    static double transitionSeconds(int secondsPerPhoto) {
        return Math.min(TRANSITION_SECONDS, secondsPerPhoto / 2.0);
    }

    /**
     * The ffmpeg arguments: each photo scaled and padded to width x height, the theme's transition
     * between photos, the music looped and cut to the video's length, H.264 and AAC.
     */
    static String[] buildExportCommand(List<String> images, int secondsPerPhoto, ThemeType theme, String music,
                                       int width, int height, String output) {
        List<String> args = new ArrayList<>();
        double x = transitionSeconds(secondsPerPhoto);
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            args.add("-loop");
            args.add("1");
            args.add("-t");
            args.add(String.valueOf(secondsPerPhoto));
            args.add("-i");
            args.add(images.get(i));
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                    + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2:black,setsar=1,fps=25,format=yuv420p[v%d];", i, width, height, width, height, i));
        }
        String last = "v0";
        for (int k = 1; k < images.size(); k++) {
            String out = "x" + k;
            filter.append(String.format(Locale.US, "[%s][v%d]xfade=transition=%s:duration=%s:offset=%s[%s];",
                    last, k, theme.transition, x, k * (secondsPerPhoto - x), out));
            last = out;
        }
        filter.setLength(filter.length() - 1);
        boolean withMusic = !TextUtils.isEmpty(music) && new File(music).exists();
        if (withMusic) {
            args.add("-stream_loop");
            args.add("-1");
            args.add("-i");
            args.add(music);
        }
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[" + last + "]");
        if (withMusic) {
            args.add("-map");
            args.add(images.size() + ":a");
            args.add("-c:a");
            args.add("aac");
            args.add("-b:a");
            args.add("128k");
        }
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("ultrafast");
        args.add("-pix_fmt");
        args.add("yuv420p");
        args.add("-t");
        args.add(String.valueOf(videoSeconds(images.size(), secondsPerPhoto)));
        args.add("-movflags");
        args.add("+faststart");
        args.add("-y");
        args.add(output);
        return args.toArray(new String[0]);
    }

    private void export() {
        for (String path : imagePaths) {
            if (!new File(path).canRead()) {
                sendBroadcast(new Intent(MusicVideoKeys.ACTION_CREATE_IMAGE_FAILED));
                return;
            }
        }
        String output = MediaUtils.getMusicVideoMakerFolder() + "/" + MediaUtils.generateVideoFileName() + ".mp4";
        new File(output).getParentFile().mkdirs();
        double seconds = videoSeconds(imagePaths.size(), draft.duration);
        String[] command = buildExportCommand(imagePaths, draft.duration, ThemeType.values()[draft.theme], draft.music,
                MyApplication.videoWidth, MyApplication.videoHeight, output);
        findViewById(R.id.btn_export).setEnabled(false);
        TrimVideoFragment.runFfmpegCommands((returnCode, log) -> onExported(returnCode, output, seconds), command);
    }

    private void onExported(int returnCode, String output, double seconds) {
        findViewById(R.id.btn_export).setEnabled(true);
        if (returnCode == 0) {
            File file = new File(output);
            VideoItem video = new VideoItem(output, file.getName(), (long) (seconds * 1000), file.length(), System.currentTimeMillis());
            video.resolution = MyApplication.videoWidth + "x" + MyApplication.videoHeight;
            MusicRepository.getInstance(this).insertVideo(video);
            sendBroadcast(new Intent(MusicVideoKeys.ACTION_FINISH_CREATE)
                    .putExtra(MusicVideoKeys.KEY_VIDEO_PATH, output));
            Toast.makeText(this, getString(R.string.video_saved, output), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
        } else if (returnCode == 255) {
            sendBroadcast(new Intent(MusicVideoKeys.ACTION_CANCEL_CREATE_VIDEO));
        } else {
            sendBroadcast(new Intent(MusicVideoKeys.ACTION_CREATE_VIDEO_FAILED));
        }
    }
}
