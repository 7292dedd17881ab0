/*
 * Creates objects on demand from the given main activity, chosen by kind. Kind 0 creates a
 * rewarded premium ad helper and kind 1 a launchable apps loader. Any other kind returns the
 * activity itself. Each call to invoke builds a new instance.
 */
package app.billing;

import com.lansario.eye_saver.MainActivity;

public final class MainActivityProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityProvider(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                return new RewardedPremiumAd(mainActivity);
            case 1:
                return new LaunchableAppsLoader(mainActivity);
            default:
                return mainActivity;
        }
    }
}
