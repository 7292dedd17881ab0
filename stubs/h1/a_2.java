// Stand-in for Play Billing's BillingClient.Builder, under the name the app calls.
package h1;

import android.content.Context;

public final class a_2 {
    public A3.f a;
    public PurchasesUpdatedListener c;
    public boolean d;

    public a_2(Context context) {
    }

    // Both client classes behave alike; the plain one is chosen.
    public boolean a() {
        return false;
    }
}
