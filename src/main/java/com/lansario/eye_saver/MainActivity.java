package com.lansario.eye_saver;

import app.billing.BillingManager;
import app.billing.BreakStats;
import app.billing.MainActivityProvider;
import app.billing.PendingBillingAction;
import app.billing.RewardedPremiumAd;

import host.HostActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import messaging.EventChannel;

import java.util.ArrayList;
import java.util.Set;

import lazy.LazyValue;

import ui.WindowHelper;

import collections.EmptySets;

public final class MainActivity extends HostActivity {

    public static EventChannel channel;

    public final BreakStats breakStats = new BreakStats();

    public long breakIntervalMinutes = 20;

    public boolean timerEnabled = true;

    public boolean serviceRunning;

    public boolean pauseRequested;

    public boolean screenPauseEnabled = true;

    public boolean settingsLoaded;

    public Set excludedPackages;

    public long reminderDelayMinutes;

    public final LazyValue rewardedAd;

    public final LazyValue appsLoader;

    public BillingManager billingManager;

    public boolean showPremiumPending;

    public MainActivity() {
        EmptySets emptySet = EmptySets.INSTANCE;
        this.excludedPackages = emptySet;
        this.reminderDelayMinutes = 5;
        int index = 0;
        this.rewardedAd = new LazyValue(new MainActivityProvider(this, index));
        this.appsLoader = new LazyValue(new MainActivityProvider(this, 1));
    }

    public final void startServiceCompat(Intent intent) {
        // API 26 and up go through PlatformApi.startForegroundService; older versions start the
        // service directly.
        if (Build.VERSION.SDK_INT >= 26) {
            app.billing.PlatformApi.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
    }

    // Clears the stored timer state and stops the overlay service.
    public final void stopTimer() {
        // Keys carry the "flutter." prefix in FlutterSharedPreferences so the Flutter
        // shared_preferences plugin reads the same values. Mode 0 is MODE_PRIVATE.
        getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.timer_active", false)
                .putLong("flutter.next_break_at", 0L).putString("flutter.pause_reason", "")
                .putLong("flutter.paused_at", 0L).putLong("flutter.screen_paused_at", 0L)
                .putBoolean("flutter.long_screen_pause_seen", false).apply();
        Intent intent = new Intent(this, OverlayService.class);
        // Stopping is requested through an action the service handles, not stopService.
        intent.setAction("STOP_SERVICE");
        startService(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean showPremium = false;
        WindowHelper.setFitsSystemWindows(getWindow(), false);
        Intent intent = getIntent();
        // A null intent or a missing extra both leave the flag false.
        if (intent != null && intent.getBooleanExtra("show_premium", false)) {
            showPremium = true;
        }
        this.showPremiumPending = showPremium;
    }

    @Override
    public final void onDestroy() {
        // A caller still waiting on a rewarded ad gets an error instead of no answer.
        a4.k_2 pendingCallback = ((RewardedPremiumAd) this.rewardedAd.getValue()).takePendingCallback();
        if (pendingCallback != null) {
            pendingCallback.a("ACTIVITY_DESTROYED", "Rewarded ad request was cancelled because the activity closed.", null);
        }

        BillingManager billingManager = this.billingManager;
        // billingManager must be assigned before onDestroy and onResume; if it is not, both throw.
        if (billingManager == null) {
            D4.i_2.h("billingManager");
            throw null;
        }
        billingManager.connectionPending = false;
        billingManager.purchaseInFlight = false;
        ArrayList pendingActions = billingManager.pendingActions;
        boolean hasPending = !pendingActions.isEmpty();
        if (hasPending) {
            // Iterating a copy after clearing fails each pending action once and keeps the loop
            // safe if a failure handler touches the list.
            Iterable pendingCopy = s4.g_2.p0(pendingActions);
            pendingActions.clear();
            for (PendingBillingAction pendingBillingAction : (Iterable<PendingBillingAction>) pendingCopy) {
                pendingBillingAction.onFailure.e("BillingManager released");
            }
            billingManager.cancelRetry();
        }
        billingManager.getBillingClient().close();
        // With the static channel cleared, a later onNewIntent falls back to showPremiumPending.
        channel = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        D4.i_2.e(intent, "intent");
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent, not the launch one.
        setIntent(intent);
        if (!intent.getBooleanExtra("show_premium", false)) {
            return;
        }
        EventChannel hostChannel = channel;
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
            // elapsedRealtime ignores wall-clock changes; a purchase flag older than 12000 ms
            // since lastRetryTime is dropped.
            if (billingManager.purchaseInFlight && SystemClock.elapsedRealtime() - billingManager.lastRetryTime >= 12000) {
                billingManager.purchaseInFlight = false;
            }
        } else {
            D4.i_2.h("billingManager");
            throw null;
        }
    }
}
