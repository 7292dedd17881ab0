// Stand-in for Google Mobile Ads' RewardedAd, under the name the app calls; it grants no reward unless a test sets grantReward.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class rf {
    // Set by a test: the next load fails with this error.
    public static z1.l_2 nextLoadError;
    // Set by a test: a show grants the reward.
    public static boolean grantReward;

    public final Holder c = new Holder();

    public static final class Holder {
        public z1.u_2 v;
    }

    public static void a(Activity activity, String unitId, z1.g_2 request, B1.a_2 callback) {
        z1.l_2 error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.e(error);
            } else {
                callback.h(new rf());
            }
        });
    }

    public void b(Activity activity, z1.o_2 rewardListener) {
        c.v.i();
        c.v.g();
        if (grantReward) {
            rewardListener.b(new m7());
        }
        c.v.d();
    }
}
