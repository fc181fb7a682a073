/*
 * Builds an ExoPlayer HLS media source for a URI, using a data source factory from the superclass
 * that carries the context, user agent and optional transfer listener.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/** A {@link MediaSourceFactory} for HLS streams. */
public class HlsMediaSourceFactory extends MediaSourceFactory {

  @NonNull
  @Override
  public MediaSource createMediaSource(
      @NonNull
      final Context context,
      @NonNull final Uri uri,
      @NonNull final String userAgent,
      @NonNull final Handler mainHandler,
      @Nullable final TransferListener transferListener) {

    // transferListener may be null and is passed on unchanged with the context and user agent.
    final DataSource.Factory dataSourceFactory =
        createDataSourceFactory(context, userAgent, transferListener);

    // The URI is wrapped in a MediaItem with no other settings, and the main handler is not used
    // on this path, so no event listener is attached to the returned source.
    return new HlsMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(uri));
  }
}
