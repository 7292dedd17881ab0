// Stand-in for WorkManager's Schedulers.schedule: hands enqueued, unscheduled work to every scheduler.
package runner;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.consent_sdk.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SchedulingHelper {

    public static void schedule(int limit, WorkDatabase database, List<TaskScheduler> schedulers) {
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        c_2 specs = database.n();
        List<String> ids = new ArrayList<>();
        database.c();
        try {
            for (Map.Entry<String, Integer> e : specs.states.entrySet()) {
                if (ids.size() < limit && e.getValue() == 1 && !specs.scheduled.contains(e.getKey())) {
                    ids.add(e.getKey());
                }
            }
            specs.scheduled.addAll(ids);
            database.h();
        } finally {
            database.f();
        }
        if (!ids.isEmpty()) {
            String[] array = ids.toArray(new String[0]);
            // Every scheduler gets this same limited list; WorkManager hands schedulers without
            // limited slots a separate list of all eligible work.
            for (TaskScheduler scheduler : schedulers) {
                scheduler.schedule(array);
            }
        }
    }
}
