// Stand-in for Crashlytics' CrashlyticsWorkers, under the name the app calls.
package execution;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerPool {
    public final ExecutorService diskWorker = Executors.newSingleThreadExecutor();
}
