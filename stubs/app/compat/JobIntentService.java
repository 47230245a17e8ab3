/*
 * Stand-in for the androidx.core JobIntentService members that the bundled job-engine copy
 * reaches (its engine, its running drain task and its work handler), which the library keeps
 * private.
 */
package app.compat;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

public abstract class JobIntentService extends Service {
    public JobServiceEngineImpl jobEngine;
    public AsyncTask<Void, Void, Void> currentTask;

    @Override
    public void onCreate() {
        super.onCreate();
        jobEngine = new JobServiceEngineImpl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return jobEngine.getBinder();
    }

    /**
     * Handles one queued work item.
     */
    protected abstract void onHandleWork(Intent intent);
}
