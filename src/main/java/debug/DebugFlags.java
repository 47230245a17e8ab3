/*
 * A single public static switch that starts true.
 */
package debug;

public final class DebugFlags {
    public static boolean enabled = true;
}
