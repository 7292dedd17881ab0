package app.billing;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.rf;
import com.lansario.eye_saver.MainActivity;
import com.lansario.eye_saver.R;

/**
 * Loads and shows a rewarded ad that unlocks a timed Premium period, reporting each stage to the
 * Flutter side through MainActivity.channel. loadAd keeps at most one ad loaded or loading. It
 * also skips loading while the stored preferences say ads are removed or a rewarded period is
 * still running. showAd uses up the held ad and wires show and reward callbacks that share two
 * fresh flags. A pending result callback is guarded by a timeout task on the main-thread handler;
 * takePendingCallback hands it out once and cancels that timeout.
 */
public final class RewardedPremiumAd {
    public final Activity activity;
    public final Handler handler;
    public boolean loading;
    public a4.k_2 pendingCallback;
    public rf rewardedAd;
    public boolean rewardPending;
    public final app.async.TimeoutTask timeoutTask;

    public RewardedPremiumAd(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new app.async.TimeoutTask(4, this);
    }

    public static void sendEvent(String str, String str2) {
        messaging.EventChannel channel = MainActivity.channel;
        // Events are dropped silently while the channel is null.
        if (channel != null) {
            // errorCode is null for every event except "failed".
            channel.invokeMethod("rewardedPremiumAdEvent", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("event", str), new kotlin.Pair("errorCode", str2)), null);
        }
    }

    public final void loadAd() {
        if (this.loading || this.rewardedAd != null) {
            return;
        }
        Activity activity = this.activity;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // The default of 0 means a missing value is never in the future, so a device without a
        // stored period can load.
        long j = sharedPreferences.getLong("flutter.rewarded_premium_until_millis", 0L);
        // No ad is loaded while ads are removed or a rewarded Premium period is still running.
        if (sharedPreferences.getBoolean("flutter.ads_removed", false)) {
            return;
        }
        if (j > System.currentTimeMillis()) {
            return;
        }
        String string = activity.getString(R.string.rewarded_premium_ad_unit_id);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // A blank ad unit id turns loading off entirely.
        if (kotlin.text.StringsKt.isBlank(string)) {
            return;
        }
        // loading is set before the request starts, so calls made while it is in flight return
        // early at the guard above.
        this.loading = true;
        z1.f requestBuilder = new z1.f(4);
        rf.a(activity, string, new z1.g_2(requestBuilder), new RewardedAdCallback(this));
    }

    public final void showAd(final rf ad, final a4.k_2 result) {
        Activity activity = this.activity;
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        final kotlin.jvm.internal.Ref.BooleanRef earned = new kotlin.jvm.internal.Ref.BooleanRef();
        final kotlin.jvm.internal.Ref.BooleanRef notified = new kotlin.jvm.internal.Ref.BooleanRef();
        // Clearing the held ad before showing lets the next loadAd fetch a replacement; while it
        // is non-null, loadAd returns early.
        this.rewardedAd = null;
        // rewardPending stays true until the show callback clears it on dismissal or failure.
        this.rewardPending = true;
        final RewardedAdShowCallback callback = new RewardedAdShowCallback(this, earned, notified, result);
        // The full-screen callback is attached before b() shows the ad, so events raised during
        // showing reach it.
        ad.c.v = callback;
        ad.b(activity, new RewardListener(earned, sharedPreferences, this, notified, result));
    }

    public final a4.k_2 takePendingCallback() {
        a4.k_2 result = this.pendingCallback;
        this.pendingCallback = null;
        // Removing the timeout task ensures it cannot fire after the callback has been taken. A
        // second call returns null.
        this.handler.removeCallbacks(this.timeoutTask);
        return result;
    }
}
