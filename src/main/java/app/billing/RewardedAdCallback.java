/*
 * Handles the outcome of loading a rewarded ad. Both outcomes clear the host's loading flag and
 * take its pending callback. On failure, the stored ad is cleared, a "failed" event is sent, and
 * any waiting caller gets the "REWARDED_AD_LOAD_FAILED" code with the error's x value. On success,
 * the ad is stored, a "loaded" event is sent, and the ad is shown at once if a caller was waiting.
 */
package app.billing;

import com.google.android.gms.internal.ads.rf;

/** Rewarded ad load callback: reports success or failure to the pending caller. */
public final class RewardedAdCallback extends B1.a_2 {
    public final RewardedPremiumAd host;

    public RewardedAdCallback(RewardedPremiumAd host) {
        this.host = host;
    }

    @Override
    public void e(z1.l_2 adError) {
        RewardedPremiumAd host = this.host;
        host.loading = false;
        host.rewardedAd = null;
        RewardedPremiumAd.sendEvent("failed", String.valueOf(adError.w));
        a4.k_2 callback = host.takePendingCallback();
        if (callback != null) {
            callback.a(
                    "REWARDED_AD_LOAD_FAILED",
                    adError.x,
                    null);
        }
    }

    @Override
    public void h(Object ad) {
        rf loadedAd = (rf) ad;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadedAd, "ad");
        RewardedPremiumAd host = this.host;
        host.loading = false;
        host.rewardedAd = loadedAd;
        RewardedPremiumAd.sendEvent("loaded", null);
        a4.k_2 callback = host.takePendingCallback();
        if (callback != null) {
            host.showAd(loadedAd, callback);
        }
    }
}
