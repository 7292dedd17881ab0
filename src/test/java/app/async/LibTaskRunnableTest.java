/*
 * JUnit tests of TaskRunnable ids, plus one SystemUiRunnable case: most tests build a target, run
 * it through run(target, id, arg), and check the side effect. Input is a CompletableFuture that
 * also satisfies ListenableFuture, so ChainedFuture can take it as an input. Tests that set
 * AnalyticsConnector.instance or TransportHub.instance set it back to null themselves.
 */
package app.async;

import static org.junit.Assert.*;

import analytics.AnalyticsConnector;
import analytics.ListenerKey;
import bridge.Holder;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.common.util.concurrent.ListenableFuture;
import components.DeferredProvider;
import components.LazySet;
import consent.ConsentEvent;
import core.AppInstance;
import execution.WorkerPool;
import com.google.common.collect.ImmutableList;
import futures.ChainedFuture;
import inject.ValueProvider;
import messaging.EventChannel;
import metadata.UserState;
import scheduling.TaskPriority;
import transport.SendContext;
import transport.TransportHub;
import webview.InstanceRegistry;
import webview.ScriptChannel;
import webview.ScriptChannelApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;

public class LibTaskRunnableTest {
    static void run(Object target, int id, Object arg) {
        new TaskRunnable(target, id, arg).run();
    }

    /**
     * Completes at construction only for a non-null value, so new Input(null) stays pending until
     * the test cancels it or fails it.
     */
    static final class Input extends CompletableFuture<Object> implements ListenableFuture<Object> {
        Input(Object v) {
            if (v != null) complete(v);
        }

        /**
         * Listeners run on the given executor once the future finishes in any way, including by
         * cancel or exception.
         */
        public void addListener(Runnable r, Executor e) {
            whenComplete((v, t) -> e.execute(r));
        }
    }

    static ChainedFuture chain(Input... inputs) {
        return new ChainedFuture(ImmutableList.copyOf(inputs));
    }

    @Test
    public void systemUiChangeReachesChannel() {
        EventChannel channel = new EventChannel("flutter/platform");
        List<Object> calls = new ArrayList<>();
        channel.dartListener = (m, args, r) -> calls.add(m + args);
        io.flutter.plugin.platform.d d = new io.flutter.plugin.platform.d(new io.flutter.plugin.platform.d.Plugin(new chrome.SystemChannel(channel)));
        // The expected calls show value 0 sent as [true] and value 4 sent as [false].
        new SystemUiRunnable(d, 0, 1).run();
        new SystemUiRunnable(d, 4, 1).run();
        assertEquals(Arrays.asList("SystemChrome.systemUIChange[true]", "SystemChrome.systemUIChange[false]"), calls);
    }

    @Test
    public void chainedFutureInputs() throws Exception {
        Input ok = new Input(1), cancelled = new Input(null);
        cancelled.cancel(false);
        ChainedFuture c = chain(ok, cancelled);
        new TaskRunnable(c, ok, 0).run();
        assertFalse(c.isDone());
        // A successful input alone leaves the chain pending, but a cancelled input cancels the
        // whole chain and clears its input field.
        new TaskRunnable(c, cancelled, 0).run();
        assertTrue(c.isCancelled());
        assertNull(c.input);

        Input bad = new Input(null);
        IOException boom = new IOException("x");
        bad.completeExceptionally(boom);
        c = chain(bad, new Input(2));
        // The failed input's exception becomes the chain's cause, even though the other input
        // completed normally.
        new TaskRunnable(c, bad, 0).run();
        try {
            c.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(boom, e.getCause());
        }

        ImmutableList<Input> o = ImmutableList.of(ok, new Input("b"));
        c = new ChainedFuture(o);
        // Id 8 on the input list: the first run leaves the chain open, and the second completes it
        // with both values in list order.
        run(c, 8, o);
        assertFalse(c.isDone());
        run(c, 8, o);
        assertEquals(Arrays.asList(1, "b"), c.get());
    }

    @Test
    public void deferredProviderOnce() {
        List<ValueProvider> handled = new ArrayList<>();
        DeferredProvider dp = new DeferredProvider(handled::add, DeferredProvider.UNSET);
        ValueProvider p = () -> "v";
        // Id 9 stores the provider as the delegate and hands it to the handler, and the second
        // call throws because provide is allowed only once.
        run(dp, 9, p);
        assertSame(p, dp.delegate);
        assertEquals(Collections.singletonList(p), handled);
        assertEquals("v", dp.get());
        try {
            run(dp, 9, p);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("provide() can be called only once.", e.getMessage());
        }
    }

    @Test
    public void lazySetAdd() {
        LazySet set = new LazySet();
        // Before the first get, an added provider is kept aside and values stays null; get
        // resolves it to the set containing a.
        run(set, 10, (ValueProvider) () -> "a");
        assertNull(set.values);
        assertEquals(Collections.singleton("a"), set.get());
        // After get, a new provider is resolved straight into values.
        run(set, 10, (ValueProvider) () -> "b");
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set.values);
    }

    @Test
    public void consentReachesMeasurement() {
        z3_2 client = new z3_2();
        Map.Entry<ListenerKey, Executor> entry = Map.entry(new ListenerKey() {}, Runnable::run);
        AnalyticsConnector.instance = new AnalyticsConnector(client);
        // Id 11 forwards the consent flag through the static connector, and Runnable::run makes
        // the executor run it inline.
        run(entry, 11, new ConsentEvent(true));
        assertTrue(client.dataCollectionEnabled);
        run(entry, 11, new ConsentEvent(false));
        assertFalse(client.dataCollectionEnabled);
        AnalyticsConnector.instance = null;
        // Once the connector is null, the same call throws NullPointerException.
        assertThrows(NullPointerException.class, () -> run(entry, 11, new ConsentEvent(true)));
    }

    @Test
    public void callableCompletesFuture() throws Exception {
        tasks.FutureRunner r = new tasks.FutureRunner();
        // Id 13 runs the callable and puts its result or thrown exception into the runner's
        // future.
        run((Callable<Object>) () -> 42, 13, r);
        assertEquals(42, r.future.get());
        IOException boom = new IOException();
        tasks.FutureRunner r2 = new tasks.FutureRunner();
        run((Callable<Object>) () -> { throw boom; }, 13, r2);
        ExecutionException e = assertThrows(ExecutionException.class, r2.future::get);
        assertSame(boom, e.getCause());
    }

    @Test
    public void deleteApp() throws Exception {
        new AppInstance("lib-test");
        results.VoidResult ok = new results.VoidResult();
        // Id 14 deletes the named app and completes ok with null, while deleting the now-missing
        // name fails err with IllegalStateException.
        run("lib-test", 14, ok);
        assertNull(ok.get());
        assertThrows(IllegalStateException.class, () -> AppInstance.getInstance("lib-test"));
        results.VoidResult err = new results.VoidResult();
        run("lib-test", 14, err);
        ExecutionException e = assertThrows(ExecutionException.class, err::get);
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void flagStoreAndRelay() {
        reporting.FlagStore flags = new reporting.FlagStore();
        // Id 15 records the key as false, and id 17 passes the message to the relay's sink.
        run(flags, 15, "k");
        assertEquals(Boolean.FALSE, flags.get("k"));
        List<String> sent = new ArrayList<>();
        run(new relay.MessageRelay(sent::add), 17, "m");
        assertEquals(Collections.singletonList("m"), sent);
    }

    @Test
    public void userIdStored() throws Exception {
        UserState s = new UserState(new WorkerPool());
        reporting.ReportCore core = new reporting.ReportCore(s);
        // Id 16 trims the id and saves it on the disk worker, and waiting on an empty task for
        // that worker makes the save visible before the asserts.
        run(core, 16, "  id ");
        s.workers.diskWorker.submit(() -> {}).get();
        assertEquals("id", s.userId.getReference());
        assertFalse(s.userId.isMarked());
        assertEquals("id", s.savedUserId);
        run(core, 16, "id");
        assertFalse(s.userId.isMarked());
        // A 1100-character id is cut to 1024 characters.
        run(core, 16, String.join("", Collections.nCopies(1100, "x")));
        assertEquals(1024, s.userId.getReference().length());
    }

    @Test
    public void scriptChannelPostsMessage() {
        InstanceRegistry registry = new InstanceRegistry();
        List<Object> sent = new ArrayList<>();
        Holder holder = new Holder(registry, (messaging.MessageTransport) (name, msg, reply) -> {
            sent.add(name);
            sent.add(msg);
        });
        ScriptChannel channel = new ScriptChannel(new ScriptChannelApi(holder));
        // No id is registered for the channel yet, so nothing is sent.
        run(channel, 18, "m");
        assertTrue(sent.isEmpty());
        registry.ids.put(channel, 7L);
        // With id 7 registered, the message goes out on the postMessage channel name, encoded as
        // the list [7, m].
        run(channel, 18, "m");
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", sent.get(0));
        assertEquals(Arrays.asList(7L, "m"), holder.codec().decodeMessage((ByteBuffer) sent.get(1)));
        assertThrows(NullPointerException.class, () -> run(channel, 18, null));
    }

    @Test
    public void reportSenderUploadsAndReleasesLatch() {
        Map<String, List<Object>> store = new HashMap<>();
        store.put("cct", new ArrayList<>(Arrays.asList("e1", "e2")));
        List<Object> uploaded = new ArrayList<>();
        TransportHub.instance = new TransportHub(store, (ctx, events) -> {
            uploaded.add(ctx.priority);
            uploaded.addAll(events);
        });
        sending.ReportSender sender = new sending.ReportSender(new Holder(null, new SendContext("cct", TaskPriority.DEFAULT)));
        CountDownLatch latch = new CountDownLatch(1);
        // Id 19 uploads the stored cct events at HIGHEST priority instead of the context's
        // DEFAULT, empties the store, and counts the latch down.
        run(sender, 19, latch);
        assertEquals(Arrays.asList(TaskPriority.HIGHEST, "e1", "e2"), uploaded);
        assertTrue(store.isEmpty());
        assertEquals(0, latch.getCount());
        TransportHub.instance = null;
        CountDownLatch latch2 = new CountDownLatch(1);
        // Even without a hub the latch is released, so a thread waiting on it does not block.
        run(sender, 19, latch2);
        assertEquals(0, latch2.getCount());
    }
}
