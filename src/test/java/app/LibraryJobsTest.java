/*
 * JUnit tests of library-side code: config flags read from a shared string map, recording
 * listeners passed to Il, a runnable that switches analytics collection and completes a future, a
 * supplier that maps JSON alternative names to element indices, and a function that checks a
 * flow's emission context. The flag map is static state, so clearFlags empties it after each test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.billing.AppSortFunction;
import app.billing.ConfigSupplier;
import app.billing.UiResultRunnable;
import app.flags.ConfigFlag;
import com.google.android.gms.internal.ads.Il;
import com.google.android.gms.internal.ads.Jl;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import org.junit.After;
import org.junit.Test;

/** Config flags, ad listener fan-out, analytics switch, JSON names map, flow context check. */
public class LibraryJobsTest {
    /**
     * Entries put in this shared map override the flag defaults until clearFlags removes them.
     */
    private final Map<String, String> source = ((config.FlagSource) d1_2.w.w).values;

    @After
    public void clearFlags() {
        source.clear();
    }

    @Test
    public void configFlagsReadSourceOrDefault() {
        assertEquals("https://app-measurement.com/a", ConfigFlag.UPLOAD_URL.get());
        assertEquals(-3.0, (Double) ConfigFlag.TEST_DOUBLE_FLAG.get(), 0);
        assertEquals(Boolean.FALSE, ConfigFlag.TEST_BOOLEAN_FLAG.get());
        // 4294967297 is 2^32 + 1, and the expected value 1 equals its low 32 bits.
        source.put("measurement.upload.max_public_events_per_day", "4294967297");
        source.put("measurement.test.double_flag", "2.5");
        source.put("measurement.test.boolean_flag", "true");
        // An unparseable value such as soon does not throw; the flag returns the expected default
        // of 1800000 instead.
        source.put("measurement.upload.retry_time", "soon");
        assertEquals(1, ConfigFlag.MAX_PUBLIC_EVENTS_PER_DAY.get());
        assertEquals(2.5, (Double) ConfigFlag.TEST_DOUBLE_FLAG.get(), 0);
        assertEquals(Boolean.TRUE, ConfigFlag.TEST_BOOLEAN_FLAG.get());
        assertEquals(1800000L, ConfigFlag.UPLOAD_RETRY_TIME.get());
        assertEquals("privacy-sandbox/register-app-conversion", new ConfigFlag(-1).get());
    }

    private static Jl listener(List<String> log) {
        return new Jl() {
            public void F(String text) { log.add("F " + text); }
            public void b() { log.add("b"); }
            public void c(String item) { log.add("c " + item); }
            public void d() { log.add("d"); }
            public void l(String key, String value) { log.add("l " + key + value); }
            public void x(String key) { log.add("x " + key); }
        };
    }

    @Test
    public void adEventReachesEveryListener() {
        List<String> log = new ArrayList<>();
        // The two anonymous listeners are distinct objects, so the set keeps both, and
        // LinkedHashSet keeps them in insertion order.
        Il il = new Il(new LinkedHashSet<>(Arrays.asList(listener(log), listener(log))));
        il.c("s");
        il.x("s");
        il.l("k", "v");
        il.b();
        il.d();
        il.F("t");
        // The expected log records each call twice in call order, once per listener, and F is
        // recorded with null rather than t.
        assertEquals(Arrays.asList("c s", "c s", "x s", "x s", "l kv", "l kv", "b", "b", "d", "d", "F null", "F null"), log);
        assertEquals("s", new ll("s").a);
        assertEquals("0", ll.b);
    }

    @Test
    public void analyticsCollectionSwitchCompletesTask() {
        g4.l_2 plugin = new g4.l_2();
        z3_2 client = new z3_2();
        plugin.v = new FirebaseAnalytics(client);
        w2.i_2 done = new w2.i_2();
        // Running with true switches measurement on for the client and completes done with null.
        new UiResultRunnable(plugin, true, done).run();
        assertEquals(Boolean.TRUE, client.measurementEnabled);
        assertNull(done.join());
        w2.i_2 failed = new w2.i_2();
        // A fresh plugin has no analytics instance set, so the failure reaches failed as the cause
        // of a CompletionException instead of escaping run.
        new UiResultRunnable(new g4.l_2(), false, failed).run();
        try {
            failed.join();
            fail();
        } catch (CompletionException e) {
            assertTrue(e.getCause() instanceof UninitializedPropertyAccessException);
        }
    }

    private static SerialDescriptor descriptor(SerialKind kind, String[]... names) {
        return new SerialDescriptor() {
            public String getSerialName() { return "D"; }
            public SerialKind getKind() { return kind; }
            public int getElementsCount() { return names.length; }
            public String getElementName(int i) { return "e" + i; }
            public int getElementIndex(String name) { return -3; }
            // Element i carries one JsonNames annotation whose names are names[i].
            public List<Annotation> getElementAnnotations(int i) { return Arrays.asList(jsonNames(names[i])); }
            public SerialDescriptor getElementDescriptor(int i) { return this; }
            public boolean isElementOptional(int i) { return false; }
            public String toString() { return "D"; }
        };
    }

    private static JsonNames jsonNames(String[] names) {
        return new JsonNames() {
            public String[] names() { return names; }
            public Class<? extends Annotation> annotationType() { return JsonNames.class; }
        };
    }

    private static Object names(SerialDescriptor descriptor) {
        return new ConfigSupplier(descriptor, 1, Json.Default).invoke();
    }

    @Test
    public void jsonNamesMapToElementIndices() {
        Map<?, ?> map = (Map<?, ?>) names(descriptor(null, new String[] {"x"}, new String[] {"y", "z"}));
        // Keys keep annotation order, and y and z both map to index 1 because they belong to the
        // same element.
        assertEquals(Arrays.asList("x", "y", "z"), new ArrayList<>(map.keySet()));
        assertEquals(Arrays.asList(0, 1, 1), new ArrayList<>(map.values()));
        // The cast passes one null array, so the single element's annotation has null names, and
        // the test expects the shared empty map instance.
        assertSame(kotlin.collections.MapsKt.emptyMap(), names(descriptor(null, (String[]) null)));
        try {
            // On an enum descriptor, repeating x on a second element is rejected, and the message
            // names both elements and the serial name D.
            names(descriptor(SerialKind.ENUM.INSTANCE, new String[] {"x"}, new String[] {"x"}));
            fail();
        } catch (SerializationException e) {
            assertEquals("The suggested name 'x' for enum value e1 is already one of the names for enum value e0 in D", e.getMessage());
        }
    }

    private static ScopeCoroutine scope(CoroutineContext context) {
        return new ScopeCoroutine(context, new Continuation<Object>() {
            public CoroutineContext getContext() { return context; }
            public void resumeWith(Object result) { }
        });
    }

    @Test
    public void flowEmissionContextCheck() {
        CoroutineName element = new CoroutineName("collect");
        AppSortFunction plain = new AppSortFunction(1, new SafeCollector((value, continuation) -> null, element));
        // An element equal to the collector's own adds one to the count, while a different name
        // yields Integer.MIN_VALUE instead.
        assertEquals(1, plain.invoke(0, element));
        assertEquals(Integer.MIN_VALUE, plain.invoke(0, new CoroutineName("emit")));
        // A collector with no job, given a scope coroutine with an empty context, leaves the count
        // at 5.
        assertEquals(5, plain.invoke(5, scope(EmptyCoroutineContext.INSTANCE)));
        Job collectJob = JobKt.Job(null);
        AppSortFunction jobs = new AppSortFunction(1, new SafeCollector((value, continuation) -> null, collectJob));
        assertEquals(1, jobs.invoke(0, collectJob));
        // A scope coroutine whose context is collectJob is accepted as the collector's job, so 2
        // becomes 3, but an unrelated Job throws.
        assertEquals(3, jobs.invoke(2, scope(collectJob)));
        try {
            jobs.invoke(0, JobKt.Job(null));
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Flow invariant is violated"));
        }
    }
}
