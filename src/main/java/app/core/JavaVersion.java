/*
 * Works out the running Java major version once, when the class loads, from the java.version
 * system property, and exposes it along with a 9-or-later check.
 */
package app.core;

public final class JavaVersion {
    private static final int JAVA_VERSION = detectJavaVersion();

    /**
     * Collects digits up to the first non-digit, so "17-ea" gives 17; an empty prefix makes
     * parseInt throw, which yields -1.
     */
    private static int parseLeadingDigits(String value) {
        try {
            StringBuilder digitPrefix = new StringBuilder();
            for (int i = 0; i < value.length(); ++i) {
                char ch = value.charAt(i);
                if (!Character.isDigit(ch)) {
                    break;
                }
                digitPrefix.append(ch);
            }
            return Integer.parseInt(digitPrefix.toString());
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * Splits on '.' or '_'; a leading 1 marks the old numbering, so "1.8.0" gives 8 while "11.0.2"
     * gives 11.
     */
    private static int parseDottedVersion(String version) {
        try {
            String[] parts = version.split("[._]");
            int major = Integer.parseInt(parts[0]);
            if (major == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            } else {
                return major;
            }
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * The dotted form is tried first, and leading digits only when it fails; "17-ea" fails the
     * dotted parse and then yields 17.
     */
    static int parseMajorVersion(String version) {
        int parsedVersion = parseDottedVersion(version);
        if (parsedVersion == -1) {
            parsedVersion = parseLeadingDigits(version);
        }
        if (parsedVersion == -1) {
            // No numeric prefix found; fall back to 6.
            return 6;
        }
        return parsedVersion;
    }

    private static int detectJavaVersion() {
        return parseMajorVersion(System.getProperty("java.version"));
    }

    private JavaVersion() {
    }

    public static boolean isJava9OrLater() {
        return JAVA_VERSION >= 9;
    }

    public static int getJavaVersion() {
        return JAVA_VERSION;
    }
}
