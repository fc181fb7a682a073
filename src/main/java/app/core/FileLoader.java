/*
 * Glide model loader that turns a File into data of a chosen type by handing opening and closing
 * to a FileOpener. A FileLoaderFactory holds one opener and builds loaders that share it. Each
 * load creates a FileFetcher, which opens the file in loadData and closes what it opened in
 * cleanup. The two ready-made factories supply openers for read-only ParcelFileDescriptors and
 * FileInputStreams.
 */
package app.core;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for loading data for {@link File}s.
 *
 * @param <Data> The type of data that can be returned for a given {@link File}.
 */
public class FileLoader<Data> implements ModelLoader<File, Data> {

  private static final String TAG = "FileLoader";
  private final FileOpener<Data> opener;

  /**
   * Interface for reading data from a file.
   *
   * @param <Data> The type of data that will be loaded from the file.
   */
  public interface FileOpener<Data> {
    Data open(File data) throws FileNotFoundException;

    void close(Data data) throws IOException;

    Class<Data> getDataClass();
  }

  public FileLoader(FileOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(
      @NonNull File file, int width, int height, @NonNull Options options) {
    // The cache key depends on the file alone; width, height and options are ignored, so every
    // requested size of one file shares a key.
    return new ModelLoader.LoadData<>(new ObjectKey(file), new FileFetcher<>(file, opener));
  }

  @Override
  public boolean handles(@NonNull File file) {
    // Accepts every File, including ones that do not exist; a missing file only surfaces later as
    // a load failure in the fetcher.
    return true;
  }

  /**
   * Fetches data from a {@link File} using a {@link DataFetcher}.
   *
   * @param <Data> The type of data that will be retrieved for the {@link File}.
   */
  private static final class FileFetcher<Data> implements DataFetcher<Data> {
    private final File file;
    private final FileOpener<Data> opener;
    /**
     * Kept after loadData so cleanup can close it; stays null when opening failed.
     */
    private Data data;

    FileFetcher(File file, FileOpener<Data> opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
      try {
        // Opening runs synchronously on the calling thread, so the result is delivered before
        // loadData returns.
        data = opener.open(file);
        callback.onDataReady(data);
      } catch (FileNotFoundException e) {
        // Only FileNotFoundException is turned into onLoadFailed, and it is logged only when the
        // tag is loggable at DEBUG.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Failed to open file", e);
        }
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {
      if (data != null) {
        try {
          // A failure while closing is swallowed, so cleanup never throws.
          opener.close(data);
        } catch (IOException e) {
        }
      }
    }

    /**
     * There is nothing to interrupt, since loadData finishes all its work before returning.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    @NonNull
    public Class<Data> getDataClass() {
      return opener.getDataClass();
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
      // LOCAL tells Glide the data came from the device rather than from a remote source.
      return DataSource.LOCAL;
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from {@link File}s.
   */
  public static class ParcelFileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
    public ParcelFileDescriptorFactory() {
      super(
          new FileOpener<ParcelFileDescriptor>() {
            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
              // Opened read-only; a missing file throws FileNotFoundException, which the fetcher
              // reports as a load failure.
              return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
              parcelFileDescriptor.close();
            }

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }
          });
    }
  }

  /**
   * Factory for loading {@link InputStream}s from {@link File}s.
   */
  public static class InputStreamFactory extends FileLoaderFactory<InputStream> {
    public InputStreamFactory() {
      super(
          new FileOpener<InputStream>() {
            @Override
            public InputStream open(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }

            @Override
            public void close(InputStream inputStream) throws IOException {
              inputStream.close();
            }

            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }
          });
    }
  }

  public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    private final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @NonNull
    @Override
    public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
      // Each call yields a new loader, but all loaders from one factory share the same opener
      // instance.
      return new FileLoader<>(opener);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }
}
