package app.core;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    /**
     * Ignores both arguments and returns the shared immutable empty list, whose mutators throw
     * UnsupportedOperationException.
     */
    public static List emptyList(ItemSequence sequence, List list) {
        return Collections.emptyList();
    }
}
