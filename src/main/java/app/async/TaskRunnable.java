/*
 * Bundles many unrelated deferred jobs into one Runnable whose integer task id picks a case, and
 * each case casts the untyped target and argument to the types it needs. Some cases chain through
 * new TaskRunnables: case 3 loads launchable apps on the thread running it, then posts the list or
 * the exception back to the UI thread as case 1 or case 2. Cases 7 and 8 complete a ChainedFuture
 * and 9 and 10 feed dependency providers. Others drive the overlay timer, foreground-app tracking,
 * analytics consent, crash reporting, a web view message channel and job scheduling.
 */
package app.async;

import bridge.Holder;

import app.billing.LaunchableAppsLoader;
import app.billing.OverlayLayout;
import app.billing.RewardAdBanner;
import app.billing.TimerService;

import futures.ChainedFuture;

import android.content.Context;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;

import components.DeferredProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.C0_2;
import com.google.android.gms.internal.measurement.u3;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.lansario.eye_saver.MainActivity;
import com.lansario.eye_saver.OverlayService;

import util.Guards;

import reporting.ReportCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicMarkableReference;

import webview.ScriptChannel;

import transport.TransportHub;

/**
 * All fields are final, so a wrong target or argument type for the chosen id surfaces only as a
 * ClassCastException inside run.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Ids 0 to 19 have their own case; any other value, negative included, falls to the
     * job-finishing default.
     */
    public final int taskId;

    public TaskRunnable(Object target, int taskId, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }
    public final Object target;
    public final Object argument;

    /**
     * Shortcut for the future-chaining job: taskId is fixed at 7 and the int parameter is not
     * read.
     */
    public TaskRunnable(ChainedFuture target, ListenableFuture argument, int unused) {
        this.taskId = 7;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        // In case 6 this becomes TimerService.running; it stays true only on the early return that
        // finds a watched app in front.
        boolean selected = true;
        // Set by case 16 when the sanitized user id matches the stored one.
        boolean same = false;
        // The task id selects which deferred piece of work runs on target and argument.
        switch (taskId) {
            case 0:
                ((TypefaceCallback) this.target).onTypefaceReady((Typeface) this.argument);
                return;
            // Success result for case 3 is the app list; case 2 reports failure with the code
            // GET_INSTALLED_APPS_FAILED, the exception message and no details.
            case 1: {
                a4.k_2 target = (a4.k_2) this.target;
                List argument = (List) this.argument;
                target.d(argument);
                return;
            }
            case 2: {
                a4.k_2 target = (a4.k_2) this.target;
                Throwable argument = (Exception) this.argument;
                target.a("GET_INSTALLED_APPS_FAILED", argument.getMessage(), null);
                return;
            }
            case 3: {
                MainActivity target = (MainActivity) this.target;
                a4.k_2 argument = (a4.k_2) this.argument;
                // The query runs on whatever thread executes this task, and both outcomes are
                // posted with runOnUiThread, so the result object is answered on the UI thread.
                try {
                    List list = ((LaunchableAppsLoader) target.appsLoader.getValue()).getLaunchableApps();
                    target.runOnUiThread(new TaskRunnable(argument, 1, list));
                } catch (Exception e) {
                    target.runOnUiThread(new TaskRunnable(argument, 2, e));
                }
                return;
            }
            case 4: {
                TextView target = (TextView) this.target;
                RewardAdBanner argument = (RewardAdBanner) this.argument;
                // Enabled before the fade starts, so the view takes input during the 400 ms
                // animation; with animations off it goes straight to full opacity.
                target.setEnabled(true);
                if (OverlayLayout.areAnimationsEnabled(argument.service)) {
                    target.animate().alpha(1.0F).setDuration(400L).start();
                } else {
                    target.setAlpha(1.0F);
                }
                return;
            }
            case 5: {
                OverlayService target = (OverlayService) this.target;
                Intent argument = (Intent) this.argument;
                // The intent is handled first; the tick and pause steps below run only while the
                // saved flutter.timer_active flag is true.
                target.handleIntent(argument);
                if (target.getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getBoolean("flutter.timer_active", false)) {
                    // A non-null overlayTickTask means a tick task already exists, so repeated
                    // intents do not create a second one.
                    if (target.overlayTickTask == null) {
                        TimeoutTask tickTask = target.overlayTickTask = new TimeoutTask(10, target);
                        Handler handler = target.handler;
                        if (handler != null) {
                            handler.post(tickTask);
                        }
                    }
                    target.tryPauseForActiveState();
                }
                return;
            }
            case 6: {
                TimerService target = (TimerService) this.target;
                Set packages = (Set) this.argument;
                // If the service is missing or of another type, manager stays null and the code
                // falls through to mark the timer not running.
                Object systemService = target.context.getSystemService("usagestats");
                UsageStatsManager manager;
                if (systemService instanceof UsageStatsManager) {
                    manager = (UsageStatsManager) systemService;
                } else {
                    manager = null;
                }
                // Looks for the app last moved to the foreground within the past 30 seconds.
                queryBlock: {
                    if (manager != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // For a current time of 1,000,000 ms the window covers 970,000 to
                        // 1,000,000 ms.
                        long windowStart = currentTimeMillis - 30000L;
                        UsageEvents events;
                        try {
                            events = manager.queryEvents(windowStart, currentTimeMillis);
                        } catch (RuntimeException e) {
                            // A failing query is logged and then treated like finding no app in
                            // front.
                            Log.w("SelectedAppMonitor", "Unable to query foreground app", e);
                            break queryBlock;
                        }
                        UsageEvents.Event event = new UsageEvents.Event();
                        // Type 1 records its package as foreground; a later type 2 or 23 for that
                        // same package restarts this loop with foreground reset to null while the
                        // event iterator keeps its place. Example: events A:1, B:1, B:2 leave
                        // foreground null, so running ends false, whereas A:1, B:1, A:2 leave B.
                        scan: while (true) {
                            String foreground = null;
                            while (events.hasNextEvent()) {
                                events.getNextEvent(event);
                                int eventType = event.getEventType();
                                if (eventType != 1) {
                                    // Any other event, including a type 2 or 23 for a different
                                    // package, is skipped without changing foreground.
                                    if (eventType != 2 && eventType != 23 || !kotlin.jvm.internal.Intrinsics.areEqual(foreground, event.getPackageName())) {
                                        continue;
                                    }
                                    continue scan;
                                }
                                foreground = event.getPackageName();
                            }
                            // The latest type 1 package, not followed by its own type 2 or 23, is
                            // watched: running becomes true with a fresh tick time and pause
                            // cleared.
                            if (foreground != null && packages.contains(foreground)) {
                                target.running = selected;
                                target.lastTickMillis = System.currentTimeMillis();
                                target.paused = false;
                                return;
                            }
                            // Leaves only the scan loop, so control reaches the not-running update
                            // after the labelled block.
                            break;
                        }
                    }
                }
                // Reached with no manager, a failed query, no foreground app, or one outside
                // packages; tick time and pause are reset as on the success path.
                selected = false;
                target.running = selected;
                target.lastTickMillis = System.currentTimeMillis();
                target.paused = false;
                return;
            }
            case 7: {
                ChainedFuture target = (ChainedFuture) this.target;
                Future argument = (ListenableFuture) this.argument;
                try {
                    // A cancelled input cancels the chained future without interruption and drops
                    // the input reference; otherwise getDone only checks for failure, unwrapping
                    // ExecutionException so fail gets the original cause, and a normal value is
                    // discarded.
                    if (argument.isCancelled()) {
                        target.input = null;
                        target.cancel(false);
                    } else {
                        try {
                            Futures.getDone(argument);
                        } catch (ExecutionException e) {
                            target.fail(e.getCause());
                        } catch (Throwable e) {
                            target.fail(e);
                        }
                    }
                } finally {
                    // Inside finally, so the chain is completed after cancellation, failure or
                    // success alike.
                    target.complete(null);
                }
                return;
            }
            case 8:
                ((ChainedFuture) this.target).complete((ImmutableCollection) this.argument);
                return;
            case 9: {
                DeferredProvider target = (DeferredProvider) this.target;
                inject.ValueProvider argument = (inject.ValueProvider) this.argument;
                // Any delegate other than the UNSET marker means a provider was already set, so a
                // second call throws before touching state.
                if (target.delegate != DeferredProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                inject.ProviderHandler pending;
                // The handler is swapped out and the delegate installed under the lock, and the
                // handler is called after the lock is released, so its code does not run inside
                // this object's monitor.
                synchronized (target) {
                    pending = target.handler;
                    target.handler = null;
                    target.delegate = argument;
                }
                pending.handle(argument);
                return;
            }
            case 10: {
                components.LazySet target = (components.LazySet) this.target;
                inject.ValueProvider argument = (inject.ValueProvider) this.argument;
                synchronized (target) {
                    // A null values set means providers are still only collected; once values
                    // exists, the provider is resolved at once and its value added. The check and
                    // the add share one lock.
                    if (target.values == null) {
                        target.providers.add(argument);
                    } else {
                        target.values.add(argument.get());
                    }
                }
                return;
            }
            case 11: {
                // The key is cast and its getClass called only to fail fast on a wrong type or a
                // null key; only the event's enabled setting is passed on.
                Map.Entry target = (Map.Entry) this.target;
                consent.ConsentEvent argument = (consent.ConsentEvent) this.argument;
                ((analytics.ListenerKey) target.getKey()).getClass();
                boolean flag = argument.settings.enabled;
                // The connector singleton is read under its class lock and must already be set, or
                // checkNotNull fails before the measurement client is reached.
                synchronized (analytics.AnalyticsConnector.class) {
                    analytics.AnalyticsConnector instance = analytics.AnalyticsConnector.instance;
                    Guards.checkNotNull(instance);
                    z3_2 client = instance.measurement.client;
                    client.a(new u3(client, flag));
                }
                return;
            }
            case 12: {
                threads.PriorityThreadFactory target = (threads.PriorityThreadFactory) this.target;
                Runnable argument = (Runnable) this.argument;
                // Priority and StrictMode policy apply to the calling thread, so this case must
                // run on the worker thread itself before its task; a null policy leaves the
                // current one.
                android.os.Process.setThreadPriority(target.priority);
                StrictMode.ThreadPolicy policy = target.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                argument.run();
                return;
            }
            case 13: {
                Callable target = (Callable) this.target;
                // The callable runs on the current thread; its value or any Exception it throws
                // completes the runner's future, while an Error is not caught here.
                resolvable.CompletableTask completer = (threads.TaskFuture) ((tasks.FutureRunner) this.argument).future;
                try {
                    completer.set(target.call());
                } catch (Exception e) {
                    completer.setException(e);
                }
                return;
            }
            case 14: {
                String target = (String) this.target;
                results.VoidResult argument = (results.VoidResult) this.argument;
                HashMap cache = registry.AppRegistry.apps;
                try {
                    // An IllegalStateException from delete is swallowed and still reported as
                    // success; any other Exception, including one from getInstance, goes to error.
                    core.AppInstance instance = core.AppInstance.getInstance(target);
                    try {
                        instance.delete();
                    } catch (IllegalStateException e) {
                    }
                    argument.success(null);
                } catch (Exception e) {
                    argument.error(e);
                }
                return;
            }
            case 15:
                ((reporting.FlagStore) this.target).put((String) this.argument, Boolean.FALSE);
                return;
            case 16: {
                ReportCore target = (ReportCore) this.target;
                String argument = (String) this.argument;
                metadata.UserState state = target.controller.userState;
                state.getClass();
                // The id is sanitized with a limit of 1024 before comparison, so the sanitized
                // form is what gets stored.
                String sanitized = text.Limits.sanitize(1024, argument);
                // Compare and set happen under the reference's lock: an id equal to the stored
                // one, or null when null is stored, returns with no disk write; a changed id is
                // stored with its mark set to true and the disk job is submitted after the lock is
                // left.
                synchronized (state.userId) {
                        String current = (String) ((AtomicMarkableReference) state.userId).getReference();
                        if (sanitized == null) {
                            if (current == null) {
                                same = true;
                            }
                        } else {
                            same = sanitized.equals(current);
                        }
                        if (same) {
                            return;
                        }
                        ((AtomicMarkableReference) state.userId).set(sanitized, true);
                    }
                    ((execution.WorkerPool) state.workers).diskWorker.submit(new jobs.TimeoutTask(13, state));
                    return;
            }
            case 17: {
                relay.MessageRelay target = (relay.MessageRelay) this.target;
                String argument = (String) this.argument;
                target.sink.send(argument);
                return;
            }
            case 18: {
                ScriptChannel target = (ScriptChannel) this.target;
                String argument = (String) this.argument;
                webview.ScriptChannelApi channelHolder = target.api;
                callbacks.ResultCallback callback = new callbacks.ResultCallback(4);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(argument, "messageArg");
                Holder api = channelHolder.registrar;
                api.getClass();
                // The message goes out only when this channel object is registered in the instance
                // manager; otherwise the missing-instance-error call runs and nothing is sent over
                // the channel.
                if (!((webview.InstanceRegistry) api.manager).containsInstance(target)) {
                    C0_2.t("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                } else {
                    messaging.MessageTransport messenger = (messaging.MessageTransport) api.handle;
                    messaging.Codec codec = api.codec();
                    // The channel object and the message travel as a two-item list on the
                    // postMessage channel, and the reply is routed to the callback built above.
                    new channels.PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null, 10).send(kotlin.collections.CollectionsKt.listOf(target, argument), new webview.ReplyAdapter(3, callback));
                }
                return;
            }
            case 19: {
                sending.ReportSender target = (sending.ReportSender) this.target;
                CountDownLatch argument = (CountDownLatch) this.argument;
                try {
                    Holder holder = target.holder;
                    scheduling.TaskPriority priority = scheduling.TaskPriority.HIGHEST;
                    transport.SendContext task = ((transport.SendContext) holder.handle).withPriority(priority);
                    // Upload at highest priority; an Exception is swallowed so it cannot stop the
                    // latch countdown below, which releases any waiting thread whether or not the
                    // upload worked.
                    TransportHub.getInstance().uploader.upload(task, 1);
                } catch (Exception e) {
                }
                argument.countDown();
                return;
            }
            default: {
                // Tells the job scheduler the job is done and asks for no reschedule.
                JobService target = (JobInfoSchedulerService) this.target;
                JobParameters argument = (JobParameters) this.argument;
                int jobVersion = JobInfoSchedulerService.v;
                target.jobFinished(argument, false);
                return;
            }
        }
    }
}
