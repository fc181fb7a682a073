package app.core;

/**
 * Holder with no members.
 */
@Beta
@GwtCompatible(emulated = true)
class UtilityHolder2 {

    /**
     * Private, so no instances exist.
     */
    private UtilityHolder2() {
    }

}
