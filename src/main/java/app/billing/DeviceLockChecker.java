/*
 * Tells whether the device should count as unattended: true when the screen is non-interactive or
 * the keyguard is locked.
 */
package app.billing;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public final class DeviceLockChecker {
    public final Context context;

    public DeviceLockChecker(Context context) {
        this.context = context;
    }

    public final boolean isScreenOffOrLocked() {
        Context context = this.context;
        Object systemService = context.getSystemService("power");
        PowerManager powerManager = null;
        if (systemService instanceof PowerManager) {
            powerManager = (PowerManager) systemService;
        }
        boolean screenOff = true;
        // Without a PowerManager the screen counts as on, so only the lock test decides.
        boolean isInteractive = powerManager != null ? powerManager.isInteractive() : true;
        Object systemService2 = context.getSystemService("keyguard");
        KeyguardManager keyguardManager = null;
        if (systemService2 instanceof KeyguardManager) {
            keyguardManager = (KeyguardManager) systemService2;
        }
        // Either a device lock or a keyguard lock counts, and a missing KeyguardManager counts as
        // unlocked.
        int locked = (keyguardManager == null || !(keyguardManager.isDeviceLocked() || keyguardManager.isKeyguardLocked())) ? 0 : 1;
        if (isInteractive) {
            screenOff = false;
        }
        // Example: interactive but locked returns true; interactive and unlocked returns false.
        if (locked != 0) {
            return true;
        }
        return screenOff;
    }
}
