/*
 * Drains a job's work queue on a background thread, one item per pass. Each pass dequeues an item
 * under the engine lock and sets the intent's extras class loader. It runs onHandleWork without
 * the lock, then completes the item under the lock. The loop returns once params are null or the
 * queue is empty.
 */
package app.compat;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;


public final class JobWorkAsyncTask extends AsyncTask<Void, Void, Void> {

    public final JobIntentService service;

    public JobWorkAsyncTask(JobIntentService service) {
        this.service = service;
    }

    @Override
    public final void onCancelled(Void unused) {
    }

    @Override
    public final Void doInBackground(Void[] objects) {
        while (true) {
            JobIntentService intentService = this.service;
            WorkItemWrapper workItemWrapper = null;
            JobServiceEngineImpl engine = intentService.jobEngine;
            JobParameters params;
            JobWorkItem item = null;
            // The lock is held only for the dequeue, so onStopJob can clear params while a slow
            // item is being handled.
            synchronized(engine.lock) {
                params = engine.params;
                if (params != null) {
                    item = params.dequeueWork();
                }
            }

            if (item != null) {
                // Lets extras of the app's own Parcelable types be unmarshalled with the service's
                // class loader.
                item.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                workItemWrapper = new WorkItemWrapper(engine, item);
            }

            WorkItemWrapper workItemWrapper1 = workItemWrapper;
            if (workItemWrapper1 == null) {
                // Ends the task when the job was stopped or dequeueWork returned no more items.
                return null;
            }

            JobIntentService intentService2 = this.service;
            JobWorkItem item2 = workItemWrapper1.item;
            item2.getIntent();
            intentService2.onHandleWork(item2.getIntent());

            JobParameters params2;
            synchronized(workItemWrapper1.engine.lock) {
                params2 = workItemWrapper1.engine.params;
                // If onStopJob cleared params while the item was handled, the item is not
                // completed.
                if (params2 != null) {
                    params2.completeWork(workItemWrapper1.item);
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Void unused) {
    }
}
