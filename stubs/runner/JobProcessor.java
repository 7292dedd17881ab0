// Stand-in for WorkManager's Processor (androidx.work:work-runtime).
package runner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import operation.WorkLogger;

public final class JobProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final Set<String> cancelledIds = new HashSet<>();
    public final Map<String, WorkerRunner> foregroundWorkers = new HashMap<>();
    public final Map<String, WorkerRunner> enqueuedWorkers = new HashMap<>();
    // Whether the foreground service runs.
    public boolean foreground;

    public static boolean interrupt(String id, WorkerRunner runner) {
        if (runner == null) {
            WorkLogger.get().debug(TAG, "WorkerWrapper could not be found for " + id);
            return false;
        }
        runner.interrupt();
        WorkLogger.get().debug(TAG, "WorkerWrapper interrupted for " + id);
        return true;
    }

    public void stopForegroundIfIdle() {
        synchronized (lock) {
            if (foregroundWorkers.isEmpty()) {
                // Only clears a flag; WorkManager's Processor also sends a stop-foreground intent
                // and releases its wake lock here.
                foreground = false;
            }
        }
    }
}
