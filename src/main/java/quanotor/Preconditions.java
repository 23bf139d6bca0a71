/*
 * Throws IllegalArgumentException with a String.format message; it never returns normally.
 */
package quanotor;

public class Preconditions {
    public static void throwIllegalArgument(String safeFormat, Object... args) {
        throw new IllegalArgumentException(String.format(safeFormat, args));
    }
}
