/*
 * Holds two int keys that are set during class initialization.
 */
package app.core;

public final class ExtraIds {
    private ExtraIds() {}

    public static final class Keys {
        public static final int key1;
        public static final int key2;

        static {
            // Assigned in a static block, so these aren't compile-time constants and aren't
            // inlined into readers.
            key1 = 2131363025;
            key2 = 2131362532;
        }

        private Keys() {}
    }
}
