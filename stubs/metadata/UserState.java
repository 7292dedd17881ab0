// Stand-in for Crashlytics' UserMetadata, under the name the app calls.
package metadata;

import execution.WorkerPool;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class UserState {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final WorkerPool workers;
    // The stored user id, as written by the disk worker.
    public volatile String savedUserId;

    public UserState(WorkerPool workers) {
        this.workers = workers;
    }
}
