/*
 * Holds the single process-wide ActivityTracker, created when this class loads.
 */
package tracking;

import tracker.ActivityTracker;

public final class TrackerHolder {
    public static final ActivityTracker tracker = new ActivityTracker();
}
