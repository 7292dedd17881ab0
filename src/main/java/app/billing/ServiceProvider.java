/*
 * Supplies one of two BillingManager dependencies from the manager's context, picked by kind. Each
 * invoke builds a new object; nothing is cached here.
 */
package app.billing;

import android.content.Context;

public final class ServiceProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BillingManager manager;

    public ServiceProvider(BillingManager billingManager, int i) {
        this.kind = i;
        this.manager = billingManager;
    }

    // Kind 0 supplies the shared preferences, any other kind a new billing client.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BillingManager billingManager = this.manager;
                // This is the same preferences file RewardedPremiumAd reads, so both see the same
                // "flutter." keys.
                android.content.SharedPreferences sharedPreferences = billingManager.context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
                return sharedPreferences;
            default:
                BillingManager manager = this.manager;
                final Context context = manager.context;
                h1.a_2 builder = new h1.a_2(context);
                // The manager becomes the client's listener c, and pending purchases are enabled
                // through a new A3.f before the checks below run.
                builder.c = manager;
                builder.d = true;
                A3.f pendingPurchases = new A3.f();
                builder.a = pendingPurchases;
                // Since c and a were just assigned, only a null context can fail these checks.
                if (context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                if (builder.c == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                }
                if (builder.a == null) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                }
                builder.a.getClass();
                if (builder.c == null) {
                    final A3.f params = builder.a;
                    return builder.a() ? new h1.u_2(params, context, builder) : new h1.b_2(params, context, builder);
                }
                A3.f listenerParams = builder.a;
                // The result of builder.a() picks h1.u_2 over h1.b_2. Both receive the same
                // params, context, listener and builder.
                if (builder.a()) {
                    return new h1.u_2(listenerParams, context, builder.c, builder);
                }
                return new h1.b_2(listenerParams, context, builder.c, builder);
        }
    }
}
