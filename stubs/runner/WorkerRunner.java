// Stand-in for WorkManager's WorkerWrapper: interrupt() stops its worker.
package runner;

public class WorkerRunner {
    public volatile boolean interrupted;

    public void interrupt() {
        interrupted = true;
    }
}
