/*
 * Base class for factories that build an ExoPlayer MediaSource for one kind of stream. Subclasses
 * implement createMediaSource and can get a data source factory from the shared helper.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** Builds the {@link MediaSource} for one kind of stream. */
public abstract class MediaSourceFactory {

  /**
   * Subclasses get the main handler and an optional transfer listener along with the URI and user
   * agent.
   */
  @NonNull
  public abstract MediaSource createMediaSource(
      @NonNull Context context,
      @NonNull Uri uri,
      @NonNull String userAgent,
      @NonNull Handler mainHandler,
      @Nullable TransferListener transferListener);

  /** Local and content URIs are read directly; http(s) goes through a data source sending userAgent. */
  @NonNull
  protected DataSource.Factory createDataSourceFactory(
      @NonNull Context context, @NonNull String userAgent, @Nullable TransferListener transferListener) {
    // Only HTTP requests use this factory, so only they carry the user agent.
    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    // DefaultDataSource picks a reader from the URI scheme, such as file, asset or content, and
    // hands other schemes to the HTTP factory. A null transfer listener means no transfer events.
    return new DefaultDataSource.Factory(context, httpFactory).setTransferListener(transferListener);
  }
}
