/*
 * Cancels a batch of work ids read from database.n(), each with its dependents, between
 * database.c() and, in finally, database.f(); h() runs only if every cancel finishes without
 * throwing. Mode 0 takes its ids from n().i() and reschedules afterwards, while any other mode
 * takes them from n().h() and skips rescheduling.
 */
package work;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;

import runner.SchedulingHelper;
import runner.WorkManagerHandle;

public final class CancelWorkByGroupTask extends CancelWorkTask {

    /**
     * 0 selects the n().i() batch with rescheduling; any other value selects the n().h() batch.
     */
    public final int mode;

    public final WorkManagerHandle workManager;

    public CancelWorkByGroupTask(WorkManagerHandle workManager, int mode) {
        this.mode = mode;
        this.workManager = workManager;
    }

    private void executeByName() {
        WorkManagerHandle workManager = this.workManager;
        WorkDatabase database = workManager.database;
        database.c();
        try {
            Iterator it = database.n().h().iterator();
            while (it.hasNext()) {
                CancelWorkTask.cancelWorkRecursively(workManager, (String) it.next());
            }
            database.h();
        } finally {
            database.f();
        }
    }

    private void executeByState() {
        WorkManagerHandle workManager = this.workManager;
        WorkDatabase database = workManager.database;
        database.c();
        try {
            Iterator it = database.n().i().iterator();
            while (it.hasNext()) {
                CancelWorkTask.cancelWorkRecursively(workManager, (String) it.next());
            }
            database.h();
        } finally {
            database.f();
        }
        // Rescheduling comes after f(), so it is skipped when a cancel throws; run() then records
        // the failure.
        SchedulingHelper.schedule(workManager.configuration, workManager.database, workManager.schedulers);
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                executeByState();
                return;
            default:
                executeByName();
                return;
        }
    }

}
