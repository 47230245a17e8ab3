/*
 * Stand-in for androidx.core ActivityRecreator's stop task (kind 10), which the bundled
 * lifecycle-tracker copy posts.
 */
package androidx.appcompat.widget;

import app.compat.ActivityRecreateHelper;

public final class i_2 implements Runnable {
    public final Object thread;
    public final Object token;
    public final int kind;

    public i_2(Object thread, Object token, int kind) {
        this.thread = thread;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityRecreateHelper.performStop(thread, token);
    }
}
