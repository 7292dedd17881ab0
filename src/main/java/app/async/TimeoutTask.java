/*
 * Runs one delayed action chosen by kind, casting target to the owner that kind expects. Kind 2
 * ends a billing connection attempt and fails the manager's queued work. Kind 4 answers any
 * pending rewarded-ad callback with a timeout. Every other kind is an overlay tick that re-checks
 * the service's pause state and reposts itself on the service's handler.
 */
package app.async;

import app.billing.BillingManager;
import app.billing.RewardedPremiumAd;

import com.lansario.eye_saver.OverlayService;

/** Delayed app task: kind 2 billing connection timeout, 4 rewarded-ad wait timeout, 10 overlay polling tick. */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                BillingManager m = (BillingManager) this.target;
                m.retryTask = null;
                m.connectionPending = false;
                m.flushPending("Billing connection timed out");
                return;
            }
            case 4: {
                a4.k_2 cb = ((RewardedPremiumAd) this.target).takePendingCallback();
                if (cb != null) {
                    cb.a("REWARDED_AD_TIMEOUT", "Rewarded ad did not load in time", null);
                }
                return;
            }
            default: {
                OverlayService svc = (OverlayService) this.target;
                // Only the task the service currently holds keeps polling, so a replaced or
                // cleared task returns here without reposting and its chain of ticks ends.
                if (svc.overlayTickTask != this) {
                    return;
                }
                svc.tryPauseForActiveState();
                svc.handler.postDelayed(this, svc.nextCheckDelayMs);
            }
        }
    }
}
