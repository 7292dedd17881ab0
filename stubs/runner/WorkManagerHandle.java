// Stand-in for WorkManagerImpl (androidx.work:work-runtime).
package runner;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkManagerHandle {
    public final WorkDatabase database;
    public final JobProcessor processor;
    public final List<TaskScheduler> schedulers;
    // Configuration's scheduler limit: how many specs one scheduling pass hands on.
    public final int configuration;

    public WorkManagerHandle(WorkDatabase database, JobProcessor processor, List<TaskScheduler> schedulers, int configuration) {
        this.database = database;
        this.processor = processor;
        this.schedulers = schedulers;
        this.configuration = configuration;
    }
}
