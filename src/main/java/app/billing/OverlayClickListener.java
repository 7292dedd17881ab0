/*
 * Handles the overlay's break buttons. Kind 0 skips the break, and any other kind postpones it.
 * Both kinds do nothing in strict mode or when the listener was created locked. Otherwise each
 * cancels the running countdown, so it cannot finish later, and hides the overlay. It then records
 * the action ("SKIP" or "POSTPONE"). A skip hands scheduling to postponeBreak.
 */
package app.billing;

import android.os.CountDownTimer;
import android.view.View;

import com.lansario.eye_saver.OverlayService;

public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final OverlayService service;
    public final boolean locked;

    public OverlayClickListener(OverlayService service, boolean locked, int kind) {
        this.kind = kind;
        this.service = service;
        this.locked = locked;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OverlayService overlayService = this.service;
                if (overlayService.strictMode || this.locked) {
                    return;
                }
                CountDownTimer countDownTimer = overlayService.breakCountdown;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                overlayService.hideOverlay(true);
                overlayService.recordBreakAction("SKIP");
                overlayService.postponeBreak();
                return;
            }
            default: {
                OverlayService overlayService = this.service;
                if (overlayService.strictMode || this.locked) {
                    return;
                }
                CountDownTimer countDownTimer = overlayService.breakCountdown;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                overlayService.hideOverlay(true);
                overlayService.recordBreakAction("POSTPONE");
                // For example, 5 postpone minutes gives 300,000 ms. A negative result is treated
                // as no delay.
                long delayMillis = overlayService.postponeMinutes * 60 * 1000;
                if (delayMillis < 0) {
                    delayMillis = 0;
                }
                // When tryPauseForActiveState returns true, no new break is scheduled from this
                // click.
                if (overlayService.tryPauseForActiveState()) {
                    return;
                }
                // The next break is set for now plus the postpone delay. The second argument is
                // passed as true.
                overlayService.scheduleBreak(System.currentTimeMillis() + delayMillis, true);
                return;
            }
        }
    }
}
