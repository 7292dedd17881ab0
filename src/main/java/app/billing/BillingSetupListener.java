package app.billing;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

import l3.u0_2;

/**
 * The constructor used decides the mode: (resultSink, manager) gives mode 1, the failure report,
 * and (manager, resultSink) gives mode 0, the product query.
 */
public final class BillingSetupListener implements C4.l_2 {
    public final int mode;
    public final C4.l_2 resultSink;
    public final BillingManager manager;

    public BillingSetupListener(C4.l_2 resultSink, BillingManager manager) {
        this.mode = 1;
        this.resultSink = resultSink;
        this.manager = manager;
    }

    public BillingSetupListener(BillingManager manager, C4.l_2 resultSink) {
        this.mode = 0;
        this.manager = manager;
        this.resultSink = resultSink;
    }

    @Override
    public final Object e(Object object) {
        switch (mode) {
            case 0:
                {
                    h1.b_2 client = (h1.b_2) object;
                    ProductQueryContinuation continuation = new ProductQueryContinuation(this.manager, client, resultSink);
                    J1.N_2 lifetimeProduct = new J1.N_2();
                    lifetimeProduct.a = "remove_ads_lifetime";
                    lifetimeProduct.b = "inapp";
                    List lifetimeProducts = u0_2.B(lifetimeProduct.a());
                    J1.N_2 subscriptionProduct = new J1.N_2();
                    subscriptionProduct.a = "remove_ads_monthly";
                    subscriptionProduct.b = "subs";
                    List subscriptionProducts = u0_2.B(subscriptionProduct.a());
                    B.a_2 paramsBuilder = new B.a_2(27, false);
                    paramsBuilder.s(lifetimeProducts);
                    // The lifetime product is queried here, and the subscription product list and
                    // continuation go to the listener for the next step.
                    client.d(paramsBuilder.f(), new SubscriptionQueryListener(client, subscriptionProducts, continuation, 0));
                    break;
                }
            default:
                {
                    // This fallback has the same eight keys as StatusReporter. Nothing is
                    // available, ownership is always unknown and owned comes from the cached flag.
                    r4.e_2[] pairs = new r4.e_2[8];
                    String errorMessage = (String) object;
                    pairs[0] = new r4.e_2("available", Boolean.FALSE);
                    pairs[1] = new r4.e_2("price", null);
                    pairs[2] = new r4.e_2("productId", null);
                    // Defaults to false when no flag has been stored yet.
                    Boolean owned = ((SharedPreferences) this.manager.preferences.getValue()).getBoolean("flutter.ads_removed", false);
                    pairs[3] = new r4.e_2("owned", owned);
                    pairs[4] = new r4.e_2("subscriptionAvailable", Boolean.FALSE);
                    pairs[5] = new r4.e_2("subscriptionPrice", null);
                    pairs[6] = new r4.e_2("error", errorMessage);
                    pairs[7] = new r4.e_2("ownershipUnknown", Boolean.TRUE);
                    Map map = s4.r_2.o0(pairs);
                    resultSink.e(map);
                    break;
                }
        }
        return r4.k_2.a;
    }
}
