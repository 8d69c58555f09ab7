/*
 * Exposes a single fixed int constant, resourceId, with no other state.
 */
package sdk.ids;

public final class SingleSdkIds {
    public static final int resourceId = 2131493200;
}
