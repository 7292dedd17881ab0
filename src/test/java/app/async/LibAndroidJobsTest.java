/*
 * Robolectric tests of TaskRunnable and SystemUiRunnable: delivering a typeface result or failure
 * reason, a thread-factory job that applies priority and StrictMode policy before its body runs,
 * and finishing a scheduler job without a reschedule.
 */
package app.async;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibAndroidJobsTest {
    @Test
    public void typefaceCallbacks() {
        List<Object> got = new ArrayList<>();
        TypefaceCallback cb = new TypefaceCallback() {
            public void onTypefaceReady(Typeface t) {
                got.add(t);
            }

            public void onTypefaceFailed(int reason) {
                got.add(reason);
            }
        };
        // Kind 0 hands the typeface to onTypefaceReady, and the -3 given to SystemUiRunnable
        // reaches onTypefaceFailed; the list confirms both arrived in that order.
        new TaskRunnable(cb, 0, Typeface.MONOSPACE).run();
        new SystemUiRunnable(cb, -3, 0).run();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), got);
    }

    @Test
    public void priorityAndPolicyApplyBeforeRun() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        Object[] seen = new Object[2];
        // Id 12 runs the body on the new thread after the factory applies its priority and policy,
        // so reads inside the body see both.
        Thread t = new Thread(new TaskRunnable(new threads.PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, policy), 12, (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        t.start();
        t.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen[0]);
        assertEquals(policy.toString(), seen[1]);
    }

    @Test
    public void jobFinishedWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Id 20 with a null argument finishes the job and asks for no reschedule.
        new TaskRunnable(service, 20, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
