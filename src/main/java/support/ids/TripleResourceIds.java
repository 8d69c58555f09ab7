/*
 * Exposes three fixed int constants, firstId, secondId and thirdId, read statically.
 */
package support.ids;

public final class TripleResourceIds {
    public static final int firstId = 2131492931;
    public static final int secondId = 2131492990;
    public static final int thirdId = 2131492993;
}
