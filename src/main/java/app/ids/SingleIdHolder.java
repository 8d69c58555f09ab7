/*
 * Holds one fixed int constant, resourceId, as the class's only member.
 */
package app.ids;

public final class SingleIdHolder {
    public static final int resourceId = 2131230825;
}
