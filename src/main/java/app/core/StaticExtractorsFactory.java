package app.core;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/** Stateless factory whose extractors come from {@link DefaultExtractorsFactory#createExtractors()}. */
public final class StaticExtractorsFactory implements ExtractorsFactory {

  /**
   * Sole instance; the private constructor below prevents any others.
   */
  public static final StaticExtractorsFactory INSTANCE = new StaticExtractorsFactory();

  private StaticExtractorsFactory() {}

  @Override
  public final Extractor[] createExtractors() {
    // Each call returns whatever DefaultExtractorsFactory.createExtractors produces.
    return new DefaultExtractorsFactory().createExtractors();
  }
}
