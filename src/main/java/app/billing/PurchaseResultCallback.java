/*
 * Turns a (success, message) report into a reply on the a4.k_2 callback, posted to the activity's
 * UI thread. Mode 0 posts a purchase result and any other mode posts a restore result, both
 * through UiResultRunnable.
 */
package app.billing;

import android.app.Activity;

import com.lansario.eye_saver.MainActivity;

public final class PurchaseResultCallback implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final MainActivity activity;
    public final a4.k_2 callback;

    public PurchaseResultCallback(MainActivity activity, a4.k_2 callback, int mode) {        
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object success, Object message) {
        a4.k_2 callback = this.callback;
        Activity activity = this.activity;
        // Assumes a Boolean and a String. The message is passed on even on success, where
        // UiResultRunnable ignores it.
        boolean succeeded = ((Boolean) success).booleanValue();
        String error = (String) message;
        switch (this.mode) {
            case 0:
                activity.runOnUiThread(new UiResultRunnable(succeeded, callback, error, 0));
                break;
            default:
                activity.runOnUiThread(new UiResultRunnable(succeeded, callback, error, 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
