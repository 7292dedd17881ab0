/*
 * Drives CancelWorkByIdTask and CancelWorkByGroupTask against an in-memory WorkDatabase, a
 * JobProcessor and a scheduler fake that logs each schedule and cancel call, in order, into calls.
 * Each test seeds work states and links, calls run() directly, then checks the states, the
 * interrupted workers, the logged calls and the operation's result.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.WorkDatabase;
import com.google.android.gms.internal.consent_sdk.c_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import operation.OperationFailure;
import operation.OperationResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import runner.JobProcessor;
import runner.TaskScheduler;
import runner.WorkManagerHandle;
import runner.WorkerRunner;

/** Cancel work by id or group, cascading to dependents, with rollback on failure. */
@RunWith(RobolectricTestRunner.class)
public class CancelWorkTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts with its own
     * empty database, processor and call log.
     */
    private final WorkDatabase db = new WorkDatabase();
    private final c_2 specs = db.specs;
    private final JobProcessor processor = new JobProcessor();
    private final List<String> calls = new ArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    private final String a = uuid.toString();

    private WorkManagerHandle workManager(RuntimeException cancelFailure) {
        TaskScheduler scheduler = new TaskScheduler() {
            public void schedule(String... ids) { calls.add("schedule " + String.join(",", ids)); }
            public void cancel(String id) {
                // A non-null cancelFailure makes every cancel throw before anything is logged,
                // which is how the rollback test makes the task fail.
                if (cancelFailure != null) {
                    throw cancelFailure;
                }
                calls.add("cancel " + id);
            }
        };
        return new WorkManagerHandle(db, processor, Collections.singletonList(scheduler), 20);
    }

    @Test
    public void cancelByIdCascadesAndStopsWorker() {
        // Dependents chain a to b to c, with c already at 3, a finished state, and d outside the
        // chain.
        specs.states.putAll(Map.of(a, 2, "b", 5, "c", 3, "d", 1));
        db.dependencies.dependents.putAll(Map.of(a, List.of("b"), "b", List.of("c")));
        WorkerRunner worker = new WorkerRunner();
        processor.foregroundWorkers.put(a, worker);
        processor.foreground = true;
        CancelWorkByIdTask task = new CancelWorkByIdTask(workManager(null), uuid);
        task.run();
        // a and b reach 6 (cancelled) through the cascade, while the finished c keeps 3 and d
        // keeps 1.
        assertEquals(Map.of(a, 6, "b", 6, "c", 3, "d", 1), specs.states);
        assertTrue(processor.cancelledIds.contains(a) && worker.interrupted);
        assertFalse(processor.foreground);
        // The scheduler is asked to cancel only a, and the enqueued d, outside the chain, is
        // scheduled afterwards.
        assertEquals(Arrays.asList("cancel " + a, "schedule d"), calls);
        assertSame(OperationResult.SUCCESS, task.operation.state);
    }

    @Test
    public void cancelByTagSchedulesButByNameDoesNot() {
        specs.states.put("x", 1);
        specs.states.put("y", 2);
        specs.states.put("w", 3);
        specs.states.put("z", 1);
        // x, y and w all carry tag t, but w at 3 is finished, so it is not among the unfinished
        // ids that i() returns.
        specs.tags.putAll(Map.of("x", "t", "y", "t", "w", "t"));
        specs.names.put("z", "n");
        specs.tag = "t";
        specs.name = "n";
        WorkerRunner queued = new WorkerRunner();
        processor.enqueuedWorkers.put("y", queued);
        WorkManagerHandle wm = workManager(null);
        // Group kind 0 cancels by tag and kind 1, below, by unique name, as the asserted states
        // show.
        new CancelWorkByGroupTask(wm, 0).run();
        assertEquals(Map.of("x", 6, "y", 6, "w", 3, "z", 1), specs.states);
        assertTrue(queued.interrupted);
        assertEquals(Arrays.asList("cancel x", "cancel y", "schedule z"), calls);
        calls.clear();
        new CancelWorkByGroupTask(wm, 1).run();
        assertEquals(6, specs.g("z"));
        assertEquals(Arrays.asList("cancel z"), calls);
    }

    @Test
    public void failedCancelRollsBackAndRecordsFailure() {
        specs.states.putAll(Map.of(a, 1, "b", 1));
        db.dependencies.dependents.put(a, List.of("b"));
        RuntimeException boom = new RuntimeException("boom");
        CancelWorkByIdTask task = new CancelWorkByIdTask(workManager(boom), uuid);
        task.run();
        // After the thrown cancel, both states are back at 1, so the task's database changes were
        // rolled back, and the failure holds the same exception object.
        assertEquals(Map.of(a, 1, "b", 1), specs.states);
        assertSame(boom, ((OperationFailure) task.operation.state).throwable);
    }
}
