package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralviria.foldergallery.model.MusicData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MusicRepository db;

    @Before
    public void setUp() {
        MusicRepository.getInstance(context).resetInstance();
        db = MusicRepository.getInstance(context);
    }

    private File file(String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void videosListNewestFirstInMillisDropGoneFilesRenameAndDelete() throws IOException {
        db.insertVideo(new VideoItem(file("a.mp4").getPath(), "a", 1000, 10, 1_600_000_000L));
        db.insertVideo(new VideoItem(file("b.mp4").getPath(), "b", 1000, 10, 1_700_000_000_000L));
        db.insertVideo(new VideoItem(new File(context.getCacheDir(), "gone.mp4").getPath(), "gone", 1000, 10, 1_800_000_000_000L));

        List<VideoItem> videos = db.getAllVideos();
        assertEquals(2, videos.size());
        assertEquals("b", videos.get(0).title);
        assertEquals(1_600_000_000_000L, videos.get(1).createAt);

        VideoItem renamed = videos.get(0);
        renamed.title = "c";
        assertEquals(1, db.updateVideo(renamed));
        assertEquals("c", db.getAllVideos().get(0).title);
        assertEquals(1, db.deleteVideoById(renamed.id));
        assertEquals(1, db.getAllVideos().size());
    }

    @Test
    public void imagesStoreTheirDateInSecondsAndAMissingUriAsUnset() throws IOException {
        ImageItem image = new ImageItem();
        image.path = file("p.jpg").getPath();
        image.title = "p";
        long before = System.currentTimeMillis();
        db.insertImage(image);

        ImageItem stored = db.getAllImages().get(0);
        assertNull(stored.uri);
        assertTrue(Math.abs(stored.createAt - before) < 2000);
        stored.title = "q";
        db.updateImage(stored);
        assertEquals("q", db.getAllImages().get(0).title);
        db.deleteImageById(stored.id);
        assertTrue(db.getAllImages().isEmpty());
    }

    @Test
    public void audioIsFoundByIdRenamedAndDroppedWhenItsFileIsGone() throws IOException {
        File mp3 = file("s.mp3");
        MusicData music = new MusicData();
        music.path = mp3.getPath();
        music.title = "s";
        music.dateAdded = 1_700_000_000L;
        long id = db.insertMusic(music);

        MusicData stored = db.getMusicById(id);
        assertEquals(1_700_000_000_000L, stored.dateAdded);
        stored.title = "t";
        db.updateMusic(stored);
        assertEquals("t", db.getAllMusic().get(0).title);

        assertTrue(mp3.delete());
        assertNull(db.getMusicById(id));
        assertTrue(db.getAllMusic().isEmpty());
    }

    @Test
    public void draftsListNewestFirstAndDeleteTheirMusicButNotTheDefault() throws IOException {
        File own = file("own.mp3");
        File defaultMusic = new File(MediaUtils.getPrivateMusicFolder(context), "Default music1.mp3");
        assertTrue(defaultMusic.createNewFile());
        long older = db.insertDraft(new Draft(1, 3, own.getPath(), 0, 1_000L, 0, "", "[]", "own", 0, 2000, "", ""));
        long newer = db.insertDraft(new Draft(2, 3, defaultMusic.getPath(), 0, 2_000L, 0, "", "[]", "default", 0, 2000, "", ""));

        List<Draft> drafts = db.getAllDrafts();
        assertEquals(newer, drafts.get(0).id);
        Draft draft = drafts.get(1);
        draft.theme = 5;
        assertEquals(1, db.updateDraft(draft));
        assertEquals(5, db.getDraftById((int) older).theme);

        assertEquals(1, db.deleteDraft((int) older));
        assertEquals(1, db.deleteDraft((int) newer));
        assertFalse(own.exists());
        assertTrue(defaultMusic.exists());
        assertTrue(db.getAllDrafts().isEmpty());
    }
}
