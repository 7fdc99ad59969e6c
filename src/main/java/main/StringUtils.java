/*
 * Static null-tolerant checks on any CharSequence, where null counts as both empty and blank.
 */
package main;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isBlank(CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return true;
        }
        // Returns false at the first non-whitespace char, so "  a" stops at index 2, while "   "
        // runs to the end.
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }
}
