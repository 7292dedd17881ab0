/*
 * Base for cancel tasks: run() calls the subclass's execute and stores SUCCESS or an
 * OperationFailure in the shared tracker. cancelWorkRecursively walks dependents breadth-first and
 * sets the state of each visited id, then removes the root id from the processor and every
 * scheduler.
 */
package work;

import operation.OperationFailure;
import operation.OperationResult;
import operation.WorkLogger;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.LinkedList;

import dependency.DependencyStore;

import runner.JobProcessor;
import runner.TaskScheduler;
import runner.WorkManagerHandle;
import runner.WorkerRunner;

import tracking.OperationTracker;

public abstract class CancelWorkTask implements Runnable {

    public final OperationTracker operation = new OperationTracker(17);


    // Marks the work and everything depending on it as cancelled, then stops it in the processor and schedulers.
    public static void cancelWorkRecursively(WorkManagerHandle workManager, String workId) {
        WorkDatabase database = workManager.database;
        com.google.android.gms.internal.consent_sdk.c_2 workSpecs = database.n();
        DependencyStore dependencies = database.i();
        LinkedList linkedList = new LinkedList();
        linkedList.add(workId);
        while (!linkedList.isEmpty()) {
            // The queue gives breadth-first order. There is no visited set, so an id reachable
            // through two paths is processed twice.
            String currentId = (String) linkedList.remove();
            int state = workSpecs.g(currentId);
            // Ids whose state is 3 or 4 keep it; every other visited id is set to 6.
            if (state != 3 && state != 4) {
                workSpecs.q(6, currentId);
            }
            linkedList.addAll(dependencies.getDependents(currentId));
        }
        JobProcessor processor = workManager.processor;
        // Only the root workId is removed from the processor and the schedulers; dependents get
        // the state change alone.
        synchronized (processor.lock) {
            WorkLogger.get().debug(JobProcessor.TAG, "Processor cancelling " + workId);
            processor.cancelledIds.add(workId);
            // The foreground map is checked first, then the enqueued map. interrupt is called even
            // when the id is in neither, and then receives null.
            WorkerRunner removed = (WorkerRunner) processor.foregroundWorkers.remove(workId);
            boolean wasForeground = removed != null;
            if (removed == null) {
                removed = (WorkerRunner) processor.enqueuedWorkers.remove(workId);
            }
            JobProcessor.interrupt(workId, removed);
            if (wasForeground) {
                // Checked only when the worker came from the foreground map.
                processor.stopForegroundIfIdle();
            }
        }
        Iterator it = workManager.schedulers.iterator();
        while (it.hasNext()) {
            ((TaskScheduler) it.next()).cancel(workId);
        }
    }

    public abstract void execute();

    @Override // java.lang.Runnable
    public final void run() {
        OperationTracker tracker = this.operation;
        try {
            // Any Throwable, Error included, is caught and stored, so run() itself never throws.
            execute();
            tracker.setState(OperationResult.SUCCESS);
        } catch (Throwable th) {
            tracker.setState(new OperationFailure(th));
        }
    }
}
