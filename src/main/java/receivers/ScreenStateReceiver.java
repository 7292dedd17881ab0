/*
 * Asks the overlay service to re-evaluate its pause state when the screen turns off, turns on, or
 * the user unlocks the device.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lansario.eye_saver.OverlayService;

/** Kind 2: screen off, screen on and unlock re-check the overlay service's pause state. */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final OverlayService service;

    public ScreenStateReceiver(int kind, OverlayService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, and a null action just fails all three equals checks.
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            this.service.tryPauseForActiveState();
        }
    }
}
