package tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The live activities in creation order, the last resumed one and how many are started.
 */
public final class ActivityTracker {
    public final List<WeakReference<Activity>> activityStack = new ArrayList<>();
    public WeakReference<Activity> lastActivity;
    public int startedCount;
}
