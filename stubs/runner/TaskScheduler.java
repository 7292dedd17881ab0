// Stand-in for WorkManager's Scheduler interface.
package runner;

public interface TaskScheduler {
    void schedule(String... ids);

    void cancel(String id);
}
