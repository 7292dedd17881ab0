package app.billing;

/**
 * Reports how one rewarded ad show ends. The earned and notified flags are created per show in
 * showAd and shared with the reward listener.
 */
public final class RewardedAdCallback2 extends z1.u_2 {
    public final D4.o_2 earnedFlag;
    public final a4.k_2 listener;
    public final D4.o_2 notifiedFlag;
    public final RewardedPremiumAd manager;

    public RewardedAdCallback2(RewardedPremiumAd rewardedPremiumAd, D4.o_2 earnedFlag, D4.o_2 notifiedFlag, a4.k_2 listener) {
        this.manager = rewardedPremiumAd;
        this.earnedFlag = earnedFlag;
        this.notifiedFlag = notifiedFlag;
        this.listener = listener;
    }

    /**
     * On dismissal, the caller hears REWARD_NOT_EARNED only if no reward was earned and no reply
     * has gone out yet, so it is answered at most once from here.
     */
    @Override
    public final void d() {
        RewardedPremiumAd rewardedPremiumAd = this.manager;
        rewardedPremiumAd.rewardPending = false;
        RewardedPremiumAd.sendEvent(this.earnedFlag.v ? "dismissed" : "abandoned", null);
        // Preloads the next ad; loadAd returns early while a load is running or an ad is held.
        rewardedPremiumAd.loadAd();
        D4.o_2 earned = this.earnedFlag;
        if (!earned.v) {
            D4.o_2 notified = this.notifiedFlag;
            if (!notified.v) {
                notified.v = true;
                this.listener.a("REWARD_NOT_EARNED", "Watch the full ad to unlock Premium for 24 hours.", null);
            }
        }
    }

    /**
     * A show failure passes the error message to the caller unless a reply was already sent for
     * this show.
     */
    @Override
    public final void f(I1.j_2 adError) {
        RewardedPremiumAd rewardedPremiumAd = this.manager;
        rewardedPremiumAd.rewardPending = false;
        RewardedPremiumAd.sendEvent("failed", String.valueOf(adError.w));
        rewardedPremiumAd.loadAd();
        String str = (String) adError.x;
        D4.i_2.d(str, "getMessage(...)");
        D4.o_2 notified = this.notifiedFlag;
        if (notified.v) {
            return;
        }
        notified.v = true;
        this.listener.a("REWARDED_AD_SHOW_FAILED", str, null);
    }

    @Override
    public final void g() {
        RewardedPremiumAd.sendEvent("impression", null);
    }

    @Override
    public final void i() {
        RewardedPremiumAd.sendEvent("shown", null);
    }
}
