/*
 * Runs a scheduled break step on the service, chosen by kind. Kind 0 requests the warning, and any
 * other kind requests the overlay. Each sends an intent with the matching action straight to
 * handleIntent.
 */
package app.billing;

import android.content.Intent;

import com.lansario.eye_saver.OverlayService;

public final class OverlayTimerTask implements Runnable {
    public final int kind;
    public final OverlayService service;
    public final long scheduledTime;

    public OverlayTimerTask(OverlayService service, long scheduledTime, int kind) {
        this.kind = kind;
        this.service = service;
        this.scheduledTime = scheduledTime;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Shows the warning only if this break is still the scheduled one and nothing is on screen.
                OverlayService overlayService = this.service;
                Long nextBreakAt = overlayService.nextBreakAt;
                // The task carries the time it was scheduled for. If nextBreakAt has been changed
                // or cleared since then, this stale task does nothing.
                if (nextBreakAt == null || nextBreakAt.longValue() != this.scheduledTime || overlayService.overlayShowing || overlayService.overlayView != null) {
                    return;
                }
                if (overlayService.breakCountdown != null) {
                    return;
                }
                Intent intent = new Intent(overlayService.getApplicationContext(), (Class<?>) OverlayService.class);
                intent.setAction("SHOW_WARNING");
                overlayService.handleIntent(intent);
                return;
            }
            default: {
                OverlayService overlayService = this.service;
                Long nextBreakAt = overlayService.nextBreakAt;
                // This kind checks only that the schedule still matches. It does not check whether
                // an overlay or countdown is already present.
                if (nextBreakAt == null || nextBreakAt.longValue() != this.scheduledTime) {
                    return;
                }
                Intent intent = new Intent(overlayService.getApplicationContext(), (Class<?>) OverlayService.class);
                intent.setAction("SHOW_OVERLAY");
                overlayService.handleIntent(intent);
                return;
            }
        }
    }
}
