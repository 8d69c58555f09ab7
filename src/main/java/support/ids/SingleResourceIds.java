/*
 * Provides one fixed int constant, resourceId, read statically by callers.
 */
package support.ids;

public final class SingleResourceIds {
    public static final int resourceId = 2131099837;
}
