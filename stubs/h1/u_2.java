// Stand-in for Play Billing's second BillingClient implementation, under the name the app calls.
package h1;

import android.content.Context;

public final class u_2 extends b_2 {
    public u_2(A3.f params, Context context, a_2 builder) {
        super(params, context, builder);
    }

    public u_2(A3.f params, Context context, PurchasesUpdatedListener listener, a_2 builder) {
        super(params, context, listener, builder);
    }
}
