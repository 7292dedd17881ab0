/*
 * Supplies service-bound values on demand, chosen by kind. Kind 0 sets the service's
 * openPremiumPending flag. Kind 1 returns the emergency colour as an Integer. Kinds 2 to 4 and the
 * default each build a new helper. The reward banner gets a kind-0 provider, so its handler sets
 * openPremiumPending.
 */
package app.billing;

import com.lansario.eye_saver.OverlayService;
import com.lansario.eye_saver.R;

public final class OverlayServiceProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final OverlayService service;

    public OverlayServiceProvider(OverlayService overlayService, int kind) {
        this.kind = kind;
        this.service = overlayService;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        OverlayService overlayService = this.service;
        switch (kind) {
            case 0:
                overlayService.openPremiumPending = true;
                return kotlin.Unit.INSTANCE;
            case 1:
                return Integer.valueOf(overlayService.getColor(R.color.emergency_break_suggested));
            case 2:
                return new RewardAdBanner(overlayService, new OverlayServiceProvider(overlayService, 0));
            case 3:
                return new DeviceLockChecker(overlayService);
            case 4:
                return new AudioFocusHelper(overlayService);
            default:
                return new TimerService(overlayService);
        }
    }
}
