/*
 * Exposes two fixed int constants, firstId and secondId, for other code to read.
 */
package app.ids;

public final class PairIdHolder {
    public static final int firstId = 2131297163;
    public static final int secondId = 2131297164;
}
