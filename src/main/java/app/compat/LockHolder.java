package app.compat;

/**
 * One static object for use as a shared synchronization monitor.
 */
public abstract class LockHolder {

    public static final Object LOCK = new Object();
}
