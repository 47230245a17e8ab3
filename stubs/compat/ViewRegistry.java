/*
 * Stand-in for androidx.core ViewCompat's private registry of views, which the bundled coordinator
 * helpers read.
 */
package compat;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap<Object, Object> viewMap = new WeakHashMap<>();
}
