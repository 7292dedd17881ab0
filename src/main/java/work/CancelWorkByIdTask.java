/*
 * Cancels one work id and everything depending on it between database.c() and database.f(), then
 * calls SchedulingHelper.schedule. An exception skips rescheduling and is recorded by
 * CancelWorkTask.run.
 */
package work;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

import runner.SchedulingHelper;
import runner.WorkManagerHandle;

public final class CancelWorkByIdTask extends CancelWorkTask {

    public final WorkManagerHandle workManagerImpl;

    public final UUID workId;

    public CancelWorkByIdTask(WorkManagerHandle workManager, UUID uuid) {
        this.workManagerImpl = workManager;
        this.workId = uuid;
    }

    @Override
    public final void execute() {
        WorkManagerHandle workManager = this.workManagerImpl;
        WorkDatabase database = workManager.database;
        database.c();
        try {
            CancelWorkTask.cancelWorkRecursively(workManager, this.workId.toString());
            database.h();
        } finally {
            database.f();
        }
        SchedulingHelper.schedule(workManager.configuration, workManager.database, workManager.schedulers);
    }
}
