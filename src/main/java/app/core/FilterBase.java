package app.core;

abstract class FilterBase {
    protected final DataSource source;

    protected abstract boolean accepts(ParsableByteArray byteArray) throws ExtractorException;

    protected abstract boolean acceptsAt(ParsableByteArray byteArray, long position) throws ExtractorException;

    public abstract void reset();

    protected FilterBase(DataSource source) {
        this.source = source;
    }

    /**
     * acceptsAt runs only when accepts returns true, because && stops at the first false.
     */
    public final boolean test(ParsableByteArray buffer, long fileOffset) throws ExtractorException {
        return accepts(buffer) && acceptsAt(buffer, fileOffset);
    }

    public static final class FilterException extends ExtractorException {
        public FilterException(String msg) {
            super(msg, null, false, 1);
        }
    }
}
