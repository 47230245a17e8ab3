package app.compat;

import android.app.job.JobWorkItem;

/**
 * Pairs a dequeued JobWorkItem with the engine whose lock and params are used to complete it.
 */
public final class WorkItemWrapper {

    public final JobWorkItem item;
    public final JobServiceEngineImpl engine;

    public WorkItemWrapper(JobServiceEngineImpl engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }
}
