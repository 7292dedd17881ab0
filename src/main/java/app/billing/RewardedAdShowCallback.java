package app.billing;

/**
 * Full-screen callbacks for a single showing of a rewarded ad. They share the earned and notified
 * flags with the reward listener created in RewardedPremiumAd.showAd. On dismissal or a show
 * failure they clear rewardPending, send an event and ask the manager to load the next ad. Each
 * error report here first checks and sets the shared notified flag, so these callbacks send the
 * result listener at most one error.
 */
public final class RewardedAdShowCallback extends z1.u_2 {
    public final kotlin.jvm.internal.Ref.BooleanRef earnedFlag;
    public final a4.k_2 listener;
    public final kotlin.jvm.internal.Ref.BooleanRef notifiedFlag;
    public final RewardedPremiumAd manager;

    public RewardedAdShowCallback(RewardedPremiumAd rewardedPremiumAd, kotlin.jvm.internal.Ref.BooleanRef earnedFlag, kotlin.jvm.internal.Ref.BooleanRef notifiedFlag, a4.k_2 listener) {
        this.manager = rewardedPremiumAd;
        this.earnedFlag = earnedFlag;
        this.notifiedFlag = notifiedFlag;
        this.listener = listener;
    }

    @Override
    public final void d() {
        RewardedPremiumAd rewardedPremiumAd = this.manager;
        rewardedPremiumAd.rewardPending = false;
        // The event name depends on whether the reward was earned before dismissal: "dismissed" if
        // it was, "abandoned" if not.
        RewardedPremiumAd.sendEvent(this.earnedFlag.element ? "dismissed" : "abandoned", null);
        // loadAd returns early while a load is in progress or an ad is held; showAd cleared the
        // held ad, so this can fetch a replacement.
        rewardedPremiumAd.loadAd();
        kotlin.jvm.internal.Ref.BooleanRef earned = this.earnedFlag;
        // An error is reported on dismissal only if no reward was earned and nothing has been
        // reported yet.
        if (!earned.element) {
            kotlin.jvm.internal.Ref.BooleanRef notified = this.notifiedFlag;
            if (!notified.element) {
                notified.element = true;
                this.listener.a("REWARD_NOT_EARNED", "Watch the full ad to unlock Premium for 24 hours.", null);
            }
        }
    }

    @Override
    public final void f(I1.j_2 adError) {
        RewardedPremiumAd rewardedPremiumAd = this.manager;
        rewardedPremiumAd.rewardPending = false;
        // The error's code w is sent as a string in the event; its message x goes to the listener
        // below.
        RewardedPremiumAd.sendEvent("failed", String.valueOf(adError.w));
        rewardedPremiumAd.loadAd();
        String str = adError.x;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "getMessage(...)");
        kotlin.jvm.internal.Ref.BooleanRef notified = this.notifiedFlag;
        if (notified.element) {
            return;
        }
        notified.element = true;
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
