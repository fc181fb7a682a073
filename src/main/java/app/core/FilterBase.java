/*
 * Base for byte-stream filters that write to a TrackOutput.
 */
package app.core;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

abstract class FilterBase {
    protected final TrackOutput source;

    protected abstract boolean accepts(ParsableByteArray byteArray) throws ParserException;

    protected abstract boolean acceptsAt(ParsableByteArray byteArray, long position) throws ParserException;

    public abstract void reset();

    protected FilterBase(TrackOutput source) {
        this.source = source;
    }

    /**
     * Short-circuits: acceptsAt is called only when accepts passes, so acceptsAt can assume the
     * content check already succeeded.
     */
    public final boolean test(ParsableByteArray buffer, long fileOffset) throws ParserException {
        return accepts(buffer) && acceptsAt(buffer, fileOffset);
    }

    public static final class FilterException extends ParserException {
        public FilterException(String msg) {
            // Built with no cause and not marked as malformed content.
            super(msg, null, false, 1);
        }
    }
}
