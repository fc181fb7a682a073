package com.ralviria.foldergallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.photoeditor.musicvideo.slideshow.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.Draft;
import app.core.ImageItem;
import app.core.ImageSelectionHolder;
import app.core.MusicRepository;
import app.core.MusicVideoKeys;
import app.core.ThemeType;
import app.core.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoTest {

    private String photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Three photos of other sizes -> PreviewActivity -> Export: an mp4 of 3 x 3 s less two 0.5 s transitions. */
    @Test
    public void exportsPickedPhotosAsVideo() throws Exception {
        ImageSelectionHolder.getInstance().clear();
        List<ImageItem> items = new ArrayList<>();
        int[] sizes = {320, 200, 150, 300, 400, 400};
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.path = photo("p" + i + ".jpg", sizes[2 * i], sizes[2 * i + 1], Color.rgb(80 * i, 200, 100));
            items.add(item);
        }
        ImageSelectionHolder.getInstance().addImages(items);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        MusicRepository repository = MusicRepository.getInstance(activity);
        assertEquals(1, repository.getAllDrafts().size());

        // Records of other tests may share the database: the export is the one row added now.
        int before = repository.getAllVideos().size();
        activity.findViewById(R.id.btn_export).performClick();
        for (int i = 0; i < 900 && repository.getAllVideos().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        VideoItem video = null;
        for (VideoItem item : repository.getAllVideos()) {
            if (item.path.endsWith(".mp4") && (video == null || item.id > video.id)) {
                video = item;
            }
        }
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height:format=duration",
                "-of", "csv=p=0", video.path).start();
        String info = new String(probe.getInputStream().readAllBytes());
        assertTrue(info, info.contains("h264,720,406") && info.contains("aac"));
        String[] lines = info.trim().split("\n");
        assertEquals(8.0, Double.parseDouble(lines[lines.length - 1].trim()), 0.2);
    }

    /** A draft opens back into PreviewActivity and its Delete removes it and says so to the list. */
    @Test
    public void reopensAndDeletesDraft() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        MusicRepository repository = MusicRepository.getInstance(app);
        String json = "[\"" + photo("d.jpg", 100, 100, Color.RED) + "\"]";
        Draft draft = new Draft(ThemeType.SLIDE_LEFT.ordinal(), 4, "", 0, System.currentTimeMillis(), 0, "", json, "", 255, 0, "[]", "");
        int id = (int) repository.insertDraft(draft);
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra(MusicVideoKeys.KEY_DRAFT_ID, id).putExtra(MusicVideoKeys.KEY_SELECT_FROM_DRAFT, true);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        String shown = ((android.widget.TextView) activity.findViewById(R.id.tv_duration)).getText().toString();
        assertTrue(shown, shown.startsWith("slideleft · 4 s · 4.0 s"));

        activity.findViewById(R.id.btn_delete_draft).performClick();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(MusicVideoKeys.IS_DELETE_DRAFT, false));
        assertNull(repository.getDraftById(id));
    }

    /** Sizes, the theme's transition and its offsets, music looped and cut, or left out when missing. */
    @Test
    public void buildsExportCommand() {
        List<String> args = Arrays.asList(PreviewActivity.buildExportCommand(Arrays.asList("a.jpg", "b.jpg", "c.jpg"),
                1, ThemeType.CIRCLE_OPEN, "/no/such.mp3", 600, 338, "out.mp4"));
        String filter = args.get(args.indexOf("-filter_complex") + 1);
        assertTrue(filter, filter.contains("[0:v]scale=600:338:force_original_aspect_ratio=decrease,pad=600:338:"));
        assertTrue(filter, filter.contains("[v0][v1]xfade=transition=circleopen:duration=0.5:offset=0.5[x1]"));
        assertTrue(filter, filter.endsWith("[x1][v2]xfade=transition=circleopen:duration=0.5:offset=1.0[x2]"));
        assertFalse(args.contains("-stream_loop"));
        assertEquals("2.0", args.get(args.lastIndexOf("-t") + 1));
        assertEquals("[x2]", args.get(args.indexOf("-map") + 1));
        assertEquals(1, args.stream().filter("-map"::equals).count());
    }
}
