/*
 * Acts as the reward callback for a rewarded ad. It grants premium by storing an expiry time in
 * the Flutter preferences, sends a "completed" event and passes the expiry to the waiting caller.
 * The shared replied flag guarantees that caller is answered at most once.
 */
package app.billing;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.m7;

public final class RewardListener implements z1.o_2 {
    public final kotlin.jvm.internal.Ref.BooleanRef premiumFlag;
    public final SharedPreferences prefs;
    public final kotlin.jvm.internal.Ref.BooleanRef replied;
    public final a4.k_2 callback;

    public RewardListener(kotlin.jvm.internal.Ref.BooleanRef premiumFlag, SharedPreferences prefs, RewardedPremiumAd ad, kotlin.jvm.internal.Ref.BooleanRef replied, a4.k_2 callback) {
        this.premiumFlag = premiumFlag;
        this.prefs = prefs;
        this.replied = replied;
        this.callback = callback;
    }

    @Override
    public final void b(m7 reward) {
        this.premiumFlag.element = true;
        // The reward grants one day of premium.
        long premiumUntil = System.currentTimeMillis() + 86400000;
        this.prefs.edit().putLong("flutter.rewarded_premium_until_millis", premiumUntil).apply();
        RewardedPremiumAd.sendEvent("completed", null);
        kotlin.jvm.internal.Ref.BooleanRef replied = this.replied;
        // The replied flag is shared, so if another path already answered the caller, the callback
        // is skipped. The premium time is stored either way.
        if (replied.element) {
            return;
        }
        replied.element = true;
        this.callback.d(Long.valueOf(premiumUntil));
    }
}
