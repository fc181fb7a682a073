/*
 * Edits a slideshow held in imagePaths and photoUris and mirrors every change into a Draft row
 * through saveDraft. onCreate either reopens a stored draft from its JSON columns or builds and
 * inserts a new draft from the photos in ImageSelectionHolder, with the bundled default music. The
 * theme strip, seconds button, music trimmer, photo picker, photo editor and drag reordering each
 * change the draft and call saveDraft, which also refreshes the duration line. Export checks the
 * photos, builds ffmpeg arguments with buildExportCommand, hands them to ConvertService and
 * finishes.
 */
package com.ralviria.foldergallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.ralviria.foldergallery.MyApplication;
import com.ralviria.foldergallery.edit.photo.make.EditPhotoMVActivity;
import com.ralviria.foldergallery.service.ConvertService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.BaseFragment;
import app.core.Draft;
import app.core.ImageItem;
import app.core.ImageSelectFragment;
import app.core.ImageSelectionHolder;
import app.core.ItemMoveCallback;
import app.core.MediaUtils;
import app.core.MusicRepository;
import app.core.MusicTrack;
import app.core.MusicTrimFragment;
import app.core.MusicVideoKeys;
import app.core.PhotoTabAdapter;
import app.core.ThemeAdapter;
import app.core.ThemeSettings;
import app.core.ThemeType;
import app.core.TrimHistoryManager;

/**
 * The slideshow editor of a music video: the photos (from ImageSelectionHolder, or from a
 * draft opened with key_draft_id and key_select_from_draft), theme, music and seconds per photo,
 * kept as a Draft; Export has ConvertService make the mp4; Delete removes the draft (is_delete_draft).
 * The theme strip picks the theme; the photo strip orders the photos by dragging, and its
 * selected photo is edited (EditPhotoMVActivity) or has more photos inserted after it
 * (ImageSelectFragment in insert mode).
 */
public class PreviewActivity extends AppCompatActivity implements ImageSelectFragment.ImagesSelectedListener,
        MusicTrimFragment.TrimResultListener, ThemeAdapter.OnThemeSelectedListener, PhotoTabAdapter.OnTabActionListener {

    /** Seconds a transition takes, cut into the time of the two photos it joins. */
    static final double TRANSITION_SECONDS = 0.5;

    /**
     * Photo paths in slideshow order; saveDraft serializes this list, and showPhotos and
     * onTabsReordered translate it to and from the strip.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /** The MediaStore uri of each photo path; saved paired by index with the paths (image_transition_uri). */
    private final Map<String, String> photoUris = new HashMap<>();
    private Draft draft;
    private TextView durationText;
    private static final int REQUEST_EDIT_PHOTO = 41;
    /** The photo strip: two placeholders, the photos, two placeholders. */
    private final List<ImageItem> tabs = new ArrayList<>();
    private PhotoTabAdapter tabAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Index into imagePaths, which is the tab position minus the two leading placeholders; it
     * starts at 0, the first photo.
     */
    private int selectedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        durationText = findViewById(R.id.tv_duration);
        // Only a fresh start clears the trim history; a recreated activity keeps it.
        if (savedInstanceState == null) TrimHistoryManager.getInstance().clear();
        Gson gson = new Gson();
        Intent intent = getIntent();
        if (intent.getBooleanExtra(MusicVideoKeys.KEY_SELECT_FROM_DRAFT, false)) {
            // The id defaults to 0 when the extra is missing; if no draft comes back, the else
            // branch builds a new one as for a fresh selection.
            draft = MusicRepository.getInstance(this).getDraftById(intent.getIntExtra(MusicVideoKeys.KEY_DRAFT_ID, 0));
        }
        if (draft != null) {
            // Gson gives null for a null column, which the null checks below absorb; uris are
            // paired with paths by index, so uri i belongs to path i.
            List<String> paths = gson.fromJson(draft.imageTransition, new TypeToken<ArrayList<String>>() {
            }.getType());
            List<String> uris = gson.fromJson(draft.imageTransitionUri, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (paths != null) imagePaths.addAll(paths);
            for (int i = 0; uris != null && i < uris.size(); i++) photoUris.put(imagePaths.get(i), uris.get(i));
        } else {
            for (ImageItem item : ImageSelectionHolder.getInstance().getImages()) {
                imagePaths.add(item.path);
                photoUris.put(item.path, item.uri.toString());
            }
            // The bundled track is copied out before its expected path in the private music folder
            // is stored as the draft's music; export uses music only when that file exists.
            MediaUtils.copyDefaultMusicFromRaw(this, R.raw.music_default);
            String music = new File(MediaUtils.getPrivateMusicFolder(this), "Default music1.mp3").getAbsolutePath();
            draft = new Draft(0, 3, music, 0, System.currentTimeMillis(), 0,
                    imagePaths.isEmpty() ? "" : imagePaths.get(0), gson.toJson(imagePaths),
                    getString(R.string.default_music), 255, 0, photoUrisJson(), "");
            // Keeping the row id returned by insertDraft lets later updateDraft and deleteDraft
            // calls reach this same row.
            draft.id = (int) MusicRepository.getInstance(this).insertDraft(draft);
        }
        showDuration();
        ThemeSettings.getInstance().setSelectedPosition(draft.theme);
        RecyclerView themeStrip = findViewById(R.id.rv_theme);
        themeStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        themeStrip.setAdapter(new ThemeAdapter(this, this));
        // Runs before tabAdapter exists, which is why showPhotos skips notifyDataSetChanged while
        // the adapter is null; the adapter then receives this same tabs list.
        showPhotos();
        tabAdapter = new PhotoTabAdapter(tabs, this, this);
        RecyclerView photoStrip = findViewById(R.id.rv_photos);
        photoStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoStrip.setAdapter(tabAdapter);
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(tabAdapter, 0));
        touchHelper.attachToRecyclerView(photoStrip);
        // New photos go right after the selected one: with selectedPhoto 2 the picker gets 3, and
        // onImagesSelected inserts there.
        findViewById(R.id.btn_add_photo).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(R.id.view_add_fragment_edit, ImageSelectFragment.newInstance(selectedPhoto + 1,
                        ImageSelectFragment.TYPE_MULTIPLE, imagePaths.size()))
                .addToBackStack(null).commit());
        // Tabs are offset by the two leading placeholders, so photo 0 is tabs[2]; the uri sent is
        // the file uri built in showPhotos, not the one in photoUris.
        findViewById(R.id.btn_edit_photo).setOnClickListener(v -> startActivityForResult(new Intent(this, EditPhotoMVActivity.class)
                .putExtra("com.ralviria.edit.PHOTO_TYPE", EditPhotoMVActivity.TYPE_EXTERNAL)
                .putExtra("com.ralviria.edit.KEY_PHOTO_PATH", tabs.get(selectedPhoto + 2).path)
                .putExtra("com.ralviria.edit.KEY_PHOTO_URI", tabs.get(selectedPhoto + 2).uri.toString()), REQUEST_EDIT_PHOTO));
        findViewById(R.id.btn_duration).setOnClickListener(v -> {
            // Cycles the seconds per photo through 1 to 5: 3 becomes 4, and 5 wraps to 1.
            draft.duration = draft.duration % 5 + 1;
            saveDraft();
        });
        findViewById(R.id.btn_music).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MusicTrimFragment.newInstance()).addToBackStack(null).commit());
        findViewById(R.id.btn_export).setOnClickListener(v -> export());
        findViewById(R.id.btn_delete_draft).setOnClickListener(v -> {
            MusicRepository.getInstance(this).deleteDraft(draft.id);
            // IS_DELETE_DRAFT tells the caller that the draft row is gone.
            setResult(RESULT_OK, new Intent().putExtra(MusicVideoKeys.IS_DELETE_DRAFT, true));
            finish();
        });
    }

    /** The trimmed clip becomes the draft's music, used by the export. */
    @Override
    public void onTrimCompleted(MusicTrack music, long startTimeMs, long endTimeMs) {
        // Only the track's path, title and duration are kept; saveDraft persists them.
        draft.music = music.path;
        draft.musicTitle = music.title;
        draft.musicDuration = music.duration;
        saveDraft();
    }

    private void saveDraft() {
        // Every change funnels through here: both JSON columns and the preview are rebuilt
        // together from imagePaths, and the preview is the first photo, or empty when there are no
        // photos.
        draft.imageTransition = new Gson().toJson(imagePaths);
        draft.imageTransitionUri = photoUrisJson();
        draft.imagePreview = imagePaths.isEmpty() ? "" : imagePaths.get(0);
        MusicRepository.getInstance(this).updateDraft(draft);
        showDuration();
    }

    private String photoUrisJson() {
        List<String> uris = new ArrayList<>();
        // One entry per path, in order, so the list lines up with imagePaths by index; a path with
        // no map entry adds null at its index, and a path listed twice repeats its uri.
        for (String path : imagePaths) uris.add(photoUris.get(path));
        return new Gson().toJson(uris);
    }

    private void showDuration() {
        // For example, 4 photos at 3 s with a 0.5 s transition show the transition name, then 3 s
        // and 10.5 s.
        durationText.setText(String.format(Locale.US, "%s · %d s · %.1f s",
                ThemeType.values()[draft.theme].transition, draft.duration,
                videoSeconds(imagePaths.size(), draft.duration)));
    }

    private void showPhotos() {
        tabs.clear();
        // n photos give n + 4 tabs: indexes 0, 1, n + 2 and n + 3 are placeholders, and tab i
        // between them shows imagePaths[i - 2]; with 3 photos, tabs 2 to 4 are photos.
        for (int i = 0; i < imagePaths.size() + 4; i++) {
            ImageItem item = new ImageItem();
            item.placeholder = i < 2 || i >= imagePaths.size() + 2;
            if (!item.placeholder) {
                item.path = imagePaths.get(i - 2);
                item.uri = Uri.fromFile(new File(item.path));
            }
            tabs.add(item);
        }
        if (tabAdapter != null) tabAdapter.notifyDataSetChanged();
    }

    /** Nothing plays ahead of the export, so there is nothing to stop before the theme changes. */
    public void prepareThemeChange() {
    }

    @Override
    public void onThemeSelected(PreviewActivity context, int pos, ArrayList<ThemeType> themes) {
        // pos is stored as an index into ThemeType.values(), which showDuration and export look up
        // directly.
        draft.theme = pos;
        saveDraft();
    }

    @Override
    public void onImagesSelected(List<ImageItem> images, int position) {
        for (ImageItem item : images) {
            // position is incremented after each insert so the picked photos keep their order:
            // inserting A and B at 3 puts A at 3 and B at 4.
            imagePaths.add(position++, item.path);
            photoUris.put(item.path, item.uri.toString());
        }
        showPhotos();
        saveDraft();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onTabSelected(int pos) {
        // Tab positions include the two leading placeholders, so tab 2 is photo 0.
        selectedPhoto = pos - 2;
    }

    @Override
    public void onTabMoved(int toPosition) {
        selectedPhoto = toPosition - 2;
    }

    @Override
    public void onTabsReordered() {
        // Rebuilt from the tabs list the adapter was given, skipping placeholders, so the
        // adapter's moves within that list decide the new photo order.
        imagePaths.clear();
        for (ImageItem item : tabs) {
            if (!item.placeholder) imagePaths.add(item.path);
        }
        saveDraft();
    }

    /** Back is the picker's or the music screen's own when one is shown over the editor, as on the home. */
    @Override
    public void onBackPressed() {
        List<Fragment> shown = getSupportFragmentManager().getFragments();
        // The last entry of getFragments is treated as the fragment on top.
        Fragment top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        if (top instanceof BaseFragment) {
            ((BaseFragment) top).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    /** An edited photo (PHOTO_TYPE 2) takes the place of the one it was made from. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_PHOTO && resultCode == RESULT_OK && data != null) {
            // selectedPhoto indexes the photo the editor was opened for, since tabs[selectedPhoto
            // + 2] is imagePaths[selectedPhoto], so the result replaces that same slot; the old
            // path's uri entry stays in the map.
            imagePaths.set(selectedPhoto, data.getStringExtra(MusicVideoKeys.KEY_PHOTO_PATH));
            photoUris.put(imagePaths.get(selectedPhoto), data.getStringExtra(MusicVideoKeys.KEY_PHOTO_URI));
            showPhotos();
            saveDraft();
        }
    }

    /** Length of the video: every photo's time less the transitions' overlap. */
    static double videoSeconds(int photos, int secondsPerPhoto) {
        // For example, 3 photos at 1 s give 3 - 2 × 0.5 = 2.0 s; no photos give 0 rather than the
        // one transition the formula would add back.
        return photos == 0 ? 0 : photos * secondsPerPhoto - (photos - 1) * transitionSeconds(secondsPerPhoto);
    }

    static double transitionSeconds(int secondsPerPhoto) {
        // Caps the transition at half a photo's time; at 1 s both bounds give 0.5, so the cap
        // takes effect only below 1 s, and 0 gives 0.
        return Math.min(TRANSITION_SECONDS, secondsPerPhoto / 2.0);
    }

    /**
     * The ffmpeg arguments: each photo scaled and padded to width x height, the theme's transition
     * between photos, the music looped and cut to the video's length, H.264 and AAC.
     */
    static String[] buildExportCommand(List<String> images, int secondsPerPhoto, ThemeType theme, String music,
                                       int width, int height, String output) {
        List<String> args = new ArrayList<>();
        // Uses the same transition length as videoSeconds, so the -t cut below matches the length
        // of the xfade chain.
        double x = transitionSeconds(secondsPerPhoto);
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // Each photo is one input, looped as a still for secondsPerPhoto seconds; input index
            // i is referenced as [i:v] in its filter.
            args.add("-loop");
            args.add("1");
            args.add("-t");
            args.add(String.valueOf(secondsPerPhoto));
            args.add("-i");
            args.add(images.get(i));
            // Every photo is fitted inside width x height without distortion, centred on black,
            // and brought to the same sample aspect, frame rate and pixel format, since xfade
            // joins only matching streams.
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,"
                    + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2:black,setsar=1,fps=25,format=yuv420p[v%d];", i, width, height, width, height, i));
        }
        String last = "v0";
        for (int k = 1; k < images.size(); k++) {
            String out = "x" + k;
            // Each fade starts x seconds before the chain built so far ends, so fade k has offset
            // k × (secondsPerPhoto - x); for 3 s photos that is 2.5, then 5.0.
            filter.append(String.format(Locale.US, "[%s][v%d]xfade=transition=%s:duration=%s:offset=%s[%s];",
                    last, k, theme.transition, x, k * (secondsPerPhoto - x), out));
            last = out;
        }
        // Drops the trailing ';'; images must be non-empty, because only then does the filter end
        // with one.
        filter.setLength(filter.length() - 1);
        // A missing or nonexistent music file gives a silent video; otherwise the music input has
        // index images.size(), after all the photos.
        boolean withMusic = !TextUtils.isEmpty(music) && new File(music).exists();
        if (withMusic) {
            args.add("-stream_loop");
            // Loops the track without end; the output -t below cuts it to the video's length.
            args.add("-1");
            args.add("-i");
            args.add(music);
        }
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        // With a single photo no fade runs and the output is [v0].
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
        // Caps the output at the computed slideshow length, which also ends the endlessly looped
        // music.
        args.add(String.valueOf(videoSeconds(images.size(), secondsPerPhoto)));
        // +faststart puts the mp4 index at the front of the file, and -y overwrites an existing
        // output.
        args.add("-movflags");
        args.add("+faststart");
        args.add("-y");
        args.add(output);
        return args.toArray(new String[0]);
    }

    /**
     * The export runs in ConvertService as one video, started as the cutter starts it (above Q ffmpeg writes a
     * temp file that the service copies into a new MediaStore entry); the home shows its progress and Cancel.
     */
    private void export() {
        // Any unreadable photo stops the export before the service starts: a failure broadcast is
        // sent and the editor stays open.
        for (String path : imagePaths) {
            if (!new File(path).canRead()) {
                sendBroadcast(new Intent(MusicVideoKeys.ACTION_CREATE_IMAGE_FAILED));
                return;
            }
        }
        String title = MediaUtils.generateVideoFileName();
        String output = MediaUtils.getMusicVideoMakerFolder() + "/" + title + ".mp4";
        // The public output folder is created even above Q, where ffmpeg writes to the temp path
        // instead.
        new File(output).getParentFile().mkdirs();
        String temp = MediaUtils.getVideoFolder(this) + "/" + title + ".mp4";
        boolean aboveQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
        String[] command = buildExportCommand(imagePaths, draft.duration, ThemeType.values()[draft.theme], draft.music,
                MyApplication.videoWidth, MyApplication.videoHeight, aboveQ ? temp : output);
        // The duration goes in as whole milliseconds, so 10.5 s becomes 10500; above Q the temp
        // path is added as well.
        Intent intent = new Intent(this, ConvertService.class).setAction(ConvertService.ACTION_START_CONVERT)
                .putExtra(ConvertService.KEY_TYPE_CONVERT, ConvertService.TYPE_SINGLE_VIDEO)
                .putExtra(ConvertService.KEY_DESTINATION_PATH, output)
                .putExtra(ConvertService.KEY_DESTINATION_TITLE, title)
                .putExtra(ConvertService.KEY_COMMAND_EXECUTE, command)
                .putExtra(ConvertService.KEY_DESTINATION_DURATION, (int) (videoSeconds(imagePaths.size(), draft.duration) * 1000));
        if (aboveQ) {
            intent.putExtra(ConvertService.KEY_VIDEO_TEMP_PATH, temp);
        }
        startService(intent);
        // The editor closes right after handing the work off, and the draft stays stored.
        setResult(RESULT_OK);
        finish();
    }
}
