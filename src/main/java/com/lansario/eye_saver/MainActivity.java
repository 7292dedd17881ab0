/*
 * Bridges the "eye_saver/main" EventChannel to Android. Named method calls start or stop
 * OverlayService, list installed apps on a worker thread, run remove-ads billing through
 * BillingManager and show a rewarded ad. onCreate creates billingManager and the static channel,
 * which onMethodCall, onResume and onDestroy rely on. A show_premium flag in the launch or a later
 * intent is either pushed over the channel or held in showPremiumPending until the
 * consumeShowPremium call reads it. onDestroy answers outstanding requests with failures and
 * closes the billing client.
 */
package com.lansario.eye_saver;

import app.billing.AdsRemovedNotifier;
import app.billing.BillingManager;
import app.billing.BreakStats;
import app.billing.MainActivityProvider;
import app.billing.PendingBillingAction;
import app.billing.PurchaseCheckCallback;
import app.billing.PurchaseResultCallback;
import app.billing.RemoveAdsPurchase;
import app.billing.BillingSetupListener;
import app.async.TaskRunnable;
import app.billing.RewardedPremiumAd;

import host.HostActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import messaging.EventChannel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import ui.WindowHelper;

import kotlin.collections.EmptySet;

public final class MainActivity extends HostActivity implements EventChannel.MethodHandler {

    /**
     * Static so onNewIntent can reach it; set in onCreate and nulled in onDestroy, and null means
     * "queue the request in showPremiumPending instead".
     */
    public static EventChannel channel;

    public final BreakStats breakStats = new BreakStats();

    public long breakIntervalMinutes = 20;

    public boolean timerEnabled = true;

    public boolean serviceRunning;

    public boolean pauseRequested;

    public boolean screenPauseEnabled = true;

    public boolean settingsLoaded;

    /**
     * Replaced by the last list argument of each startTimer call and also saved to preferences.
     */
    public Set excludedPackages;

    public long reminderDelayMinutes;

    /**
     * Created on first getValue through MainActivityProvider with selector 0; appsLoader uses
     * selector 1.
     */
    public final Lazy rewardedAd;

    public final Lazy appsLoader;

    public BillingManager billingManager;

    /**
     * Set from show_premium intents, and returned and reset by consumeShowPremium.
     */
    public boolean showPremiumPending;

    public MainActivity() {
        EmptySet emptySet = EmptySet.INSTANCE;
        this.excludedPackages = emptySet;
        this.reminderDelayMinutes = 5;
        int index = 0;
        this.rewardedAd = LazyKt.lazy(new MainActivityProvider(this, index));
        this.appsLoader = LazyKt.lazy(new MainActivityProvider(this, 1));
    }

    public final void startServiceCompat(Intent intent) {
        // API 26 and up go through PlatformApi.startForegroundService; older versions start the
        // service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.billing.PlatformApi.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
    }

    // Clears the stored timer state and stops the overlay service.
    public final void stopTimer() {
        // Resets every stored timer field in one apply() edit. The STOP_SERVICE action then goes
        // through plain startService, not the foreground path.
        getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit().putBoolean("flutter.timer_active", false)
                .putLong("flutter.next_break_at", 0L).putString("flutter.pause_reason", "")
                .putLong("flutter.paused_at", 0L).putLong("flutter.screen_paused_at", 0L)
                .putBoolean("flutter.long_screen_pause_seen", false).apply();
        Intent intent = new Intent(this, OverlayService.class);
        intent.setAction("STOP_SERVICE");
        startService(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean showPremium = false;
        WindowHelper.setFitsSystemWindows(getWindow(), false);
        Intent intent = getIntent();
        // getIntent can be null, so the flag stays false unless an intent carries
        // show_premium=true.
        if (intent != null && intent.getBooleanExtra("show_premium", false)) {
            showPremium = true;
        }
        this.showPremiumPending = showPremium;
        // The start: the billing manager and the channel the Dart side calls and listens on.
        this.billingManager = new BillingManager(this, new MainActivityProvider(this, 2), new AdsRemovedNotifier());
        channel = new EventChannel("eye_saver/main");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onMethodCall(String method, Object arguments, final a4.k_2 result) {
        final BillingManager billingManager = this.billingManager;
        switch (method) {
            case "startTimer": {
                Intent intent = new Intent(this, OverlayService.class).setAction("START_TIMER");
                // Extras are typed by value. A List becomes the excluded set, saved as a
                // string-set preference and a string ArrayList extra. A Boolean becomes a boolean
                // extra. maxConsecutiveSkips becomes an int, while any other Number becomes a
                // long. The key check runs before the Number check, so a skips value of 3 arrives
                // as int 3, not 3L. Values of other types are dropped.
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) arguments).entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof List) {
                        // OverlayService.loadSettings reads the selected apps from this StringSet.
                        this.excludedPackages = new HashSet<String>((List<String>) value);
                        getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
                                .putStringSet("eye_saver.selected_pause_apps", this.excludedPackages).apply();
                        intent.putStringArrayListExtra(key, new ArrayList<String>((List<String>) value));
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else if (key.equals("maxConsecutiveSkips")) {
                        intent.putExtra(key, ((Number) value).intValue());
                    } else if (value instanceof Number) {
                        intent.putExtra(key, ((Number) value).longValue());
                    }
                }
                startServiceCompat(intent);
                result.d(null);
                return;
            }
            case "stopTimer":
                stopTimer();
                result.d(null);
                return;
            case "getInstalledApps":
                // TaskRunnable with selector 3 does the work off the main thread and answers
                // result from there.
                new Thread(new TaskRunnable(this, 3, result)).start();
                return;
            case "purchaseRemoveAds": {
                // A second purchase while one is in flight is refused at once.
                if (billingManager.purchaseInFlight) {
                    result.a("PURCHASE_IN_PROGRESS", "A purchase is already in progress.", null);
                    return;
                }
                billingManager.purchaseInFlight = true;
                // onResume compares against this timestamp to clear a purchase flag left stuck for
                // 12 s or more.
                billingManager.lastRetryTime = SystemClock.elapsedRealtime();
                final PurchaseResultCallback callback = new PurchaseResultCallback(this, result, 0);
                // The purchase type comes from the "type" argument. If the billing connection
                // fails, notifyResult reports false with the failure message through the same
                // callback.
                billingManager.runWhenReady(new RemoveAdsPurchase((String) ((Map) arguments).get("type"), billingManager, this, callback),
                        message -> { BillingManager.notifyResult(billingManager, callback, false, (String) message); return kotlin.Unit.INSTANCE; });
                return;
            }
            case "restorePurchases": {
                final PurchaseResultCallback callback = new PurchaseResultCallback(this, result, 1);
                billingManager.runWhenReady(client -> {
                    billingManager.restorePurchases((h1.b_2) client, new PurchaseCheckCallback(billingManager, (h1.b_2) client, callback, 0));
                    return kotlin.Unit.INSTANCE;
                }, message -> callback.invoke(false, message));
                return;
            }
            case "getPremiumStatus": {
                // The sink can be called from any thread; runOnUiThread moves the reply onto the
                // main thread.
                kotlin.jvm.functions.Function1 sink = map -> { runOnUiThread(() -> result.d(map)); return kotlin.Unit.INSTANCE; };
                billingManager.runWhenReady(new BillingSetupListener(billingManager, sink), new BillingSetupListener(sink, billingManager));
                return;
            }
            case "showRewardedPremiumAd": {
                RewardedPremiumAd ad = (RewardedPremiumAd) this.rewardedAd.getValue();
                // An ad that is already loaded is shown straight away without a timeout.
                if (ad.rewardedAd != null) {
                    ad.showAd(ad.rewardedAd, result);
                    return;
                }
                // The callback is stored and a 30 s timeout task is posted before loading starts.
                ad.pendingCallback = result;
                ad.handler.postDelayed(ad.timeoutTask, 30000L);
                ad.loadAd();
                // loadAd returns without loading while ads are removed or premium is running.
                if (!ad.loading && ad.takePendingCallback() != null) {
                    result.a("REWARDED_AD_UNAVAILABLE", "No rewarded ad is needed or available now.", null);
                }
                return;
            }
            case "consumeShowPremium":
                // The flag is returned and then cleared, so a second call returns false.
                result.d(this.showPremiumPending);
                this.showPremiumPending = false;
                return;
            default:
                result.c();
        }
    }

    @Override
    public final void onDestroy() {
        // Any rewarded-ad request still waiting gets an ACTIVITY_DESTROYED error. This getValue
        // also creates the lazy ad object if it was never used.
        a4.k_2 pendingCallback = ((RewardedPremiumAd) this.rewardedAd.getValue()).takePendingCallback();
        if (pendingCallback != null) {
            pendingCallback.a("ACTIVITY_DESTROYED", "Rewarded ad request was cancelled because the activity closed.", null);
        }

        BillingManager billingManager = this.billingManager;
        // The manager is null only if onCreate never ran.
        if (billingManager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingManager");
            throw null;
        }
        billingManager.connectionPending = false;
        billingManager.purchaseInFlight = false;
        ArrayList pendingActions = billingManager.pendingActions;
        boolean hasPending = !pendingActions.isEmpty();
        if (hasPending) {
            // The list is copied and cleared before any onFailure runs, and each queued action
            // gets "BillingManager released".
            Iterable pendingCopy = kotlin.collections.CollectionsKt.toList(pendingActions);
            pendingActions.clear();
            for (PendingBillingAction pendingBillingAction : (Iterable<PendingBillingAction>) pendingCopy) {
                pendingBillingAction.onFailure.invoke("BillingManager released");
            }
            // The retry is cancelled only when there were queued actions.
            billingManager.cancelRetry();
        }
        billingManager.getBillingClient().close();
        // After this, onNewIntent falls back to showPremiumPending.
        channel = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent.
        setIntent(intent);
        if (!intent.getBooleanExtra("show_premium", false)) {
            return;
        }
        EventChannel hostChannel = channel;
        // A live channel gets showPremium pushed to it; otherwise the request waits for
        // consumeShowPremium.
        if (hostChannel != null) {
            hostChannel.invokeMethod("showPremium", null, null);
        } else {
            this.showPremiumPending = true;
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();

        BillingManager billingManager = this.billingManager;
        if (billingManager != null) {
            // For example, a purchase started at 100000 ms and resumed at 113000 ms has waited
            // 13000 ≥ 12000, so the flag is cleared and purchaseRemoveAds is accepted again.
            if (billingManager.purchaseInFlight && SystemClock.elapsedRealtime() - billingManager.lastRetryTime >= 12000) {
                billingManager.purchaseInFlight = false;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingManager");
            throw null;
        }
    }
}
