/*
 * Built through Builder: each setter stores a layout id and returns the builder, and build copies
 * both ids into a new immutable instance. An id left unset stays 0, and later changes to a builder
 * do not alter instances already built.
 */
package app.core;

/**
 * The layouts of one section of a DraftAdapter: its rows and its header.
 */
public final class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int layoutId) {
            this.itemResourceId = layoutId;
            return this;
        }

        public Builder headerResourceId(int layoutId) {
            this.headerResourceId = layoutId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
