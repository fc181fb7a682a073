// Stand-in for the billing service (not served): always answers unpaid.
package app.core;

public final class PremiumChecker {

    private PremiumChecker() {
    }

    public static boolean isPremium() {
        return false;
    }
}
