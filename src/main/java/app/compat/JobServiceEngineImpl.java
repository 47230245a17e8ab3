/*
 * Connects the system job callbacks to a JobIntentService. onStartJob saves the job's parameters
 * and starts one JobWorkAsyncTask to drain queued work. onStopJob cancels that task and clears
 * params under lock, so the drain loop sees null and stops dequeuing.
 */
package app.compat;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.AsyncTask;


public final class JobServiceEngineImpl extends JobServiceEngine {

    public final JobIntentService service;
    /**
     * Guards params; JobWorkAsyncTask holds it around each dequeueWork and completeWork.
     */
    public final Object lock = new Object();

    public JobParameters params;

    public JobServiceEngineImpl(JobIntentService mService) {
        super(mService);
        this.service = mService;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        this.params = params;
        JobIntentService jobIntentService = this.service;
        // At most one drain task runs per service while currentTask is non-null. A later start only
        // refreshes params.
        if (jobIntentService.currentTask == null) {
            jobIntentService.currentTask = new JobWorkAsyncTask(jobIntentService);

            jobIntentService.currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        // True tells the system the job keeps running after this returns, since work proceeds on
        // the background task.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        AsyncTask<Void, Void, Void> asyncTask = this.service.currentTask;
        if (asyncTask != null) {
            // With false, an onHandleWork call already in progress is not interrupted; the loop
            // ends once it next reads null params.
            asyncTask.cancel(false);
        }

        synchronized(this.lock) {
            this.params = null;
        }

        return true;

    }
}
