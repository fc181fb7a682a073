package app.core;

/** Stateless factory whose extractors come from {@link ExtractorSet#newExtractors()}. */
public final class StaticExtractorsFactory implements ExtractorsProvider {

  /**
   * Sole instance; the private constructor below prevents any others.
   */
  public static final StaticExtractorsFactory INSTANCE = new StaticExtractorsFactory();

  private StaticExtractorsFactory() {}

  @Override
  public final ContainerExtractor[] createExtractors() {
    // Each call returns whatever ExtractorSet.newExtractors produces.
    return ExtractorSet.newExtractors();
  }
}
