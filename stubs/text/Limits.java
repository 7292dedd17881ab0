// Stand-in for Crashlytics' KeysMap.sanitizeString, under the name the app calls.
package text;

public final class Limits {
    public static String sanitize(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }
}
