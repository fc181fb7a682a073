// Stand-in for the billing service (not served): answers unpaid; only a test's own call may set it.
package app.core;

public final class PremiumChecker {

    private static boolean premium;

    private PremiumChecker() {
    }

    public static boolean isPremium() {
        return premium;
    }

    /** For tests only. */
    static void setPremiumForTest(boolean value) {
        premium = value;
    }
}
