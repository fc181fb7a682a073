/*
 * Abstract base for a named, enable-flagged group of tags whose subclasses must be Sortable.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public abstract class TagGroup implements Sortable<TagGroup> {
    public final String name;
    public final List<String> tags;
    public final boolean enabled;

    protected TagGroup(String name, List<String> tags, boolean enabled) {
        this.name = name;
        // The field is a read-only view, so later changes to the passed list still show through
        // it.
        this.tags = Collections.unmodifiableList(tags);
        this.enabled = enabled;
    }

}
