/*
 * Drives FileLoader's InputStream loader directly, without a running Glide. The factory builds a
 * loader, buildLoadData keys the request by the File, and the fetcher hands the file's bytes or a
 * FileNotFoundException to a callback. Result records whichever callback fires. The test reads it
 * right after loadData returns, so it relies on the fetcher calling back before returning.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GlideFileLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the bytes read from a delivered stream, or the error from a failed load or failed
     * read.
     */
    private static final class Result implements DataFetcher.DataCallback<InputStream> {
        byte[] bytes;
        Exception error;

        @Override
        public void onDataReady(@Nullable InputStream data) {
            try {
                // The stream is drained inside the callback, before the test calls cleanup on the
                // fetcher.
                bytes = data.readAllBytes();
            } catch (IOException e) {
                error = e;
            }
        }

        @Override
        public void onLoadFailed(Exception e) {
            error = e;
        }
    }

    @Test
    public void streamsTheFileAndReportsAMissingOne() throws Exception {
        File file = folder.newFile("photo.jpg");
        byte[] content = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(file.toPath(), content);
        ModelLoader<File, InputStream> loader = new FileLoader.InputStreamFactory().build(null);

        ModelLoader.LoadData<InputStream> data = loader.buildLoadData(file, 100, 100, new Options());
        // The cache key is an ObjectKey of the File itself.
        assertEquals(new ObjectKey(file), data.sourceKey);
        Result result = new Result();
        data.fetcher.loadData(Priority.NORMAL, result);
        data.fetcher.cleanup();
        assertArrayEquals(content, result.bytes);

        Result missing = new Result();
        loader.buildLoadData(new File(folder.getRoot(), "gone.jpg"), 100, 100, new Options())
                .fetcher.loadData(Priority.NORMAL, missing);
        // A missing file arrives through onLoadFailed as a FileNotFoundException; loadData doesn't
        // throw it.
        assertTrue(missing.error instanceof FileNotFoundException);
    }
}
