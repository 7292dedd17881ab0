/*
 * Receives a purchase query's result and picks the first purchase whose product list contains the
 * wanted product ID and that BillingManager.isNotPending accepts. It then passes (purchase,
 * ownership state, error) to the wrapped Function3. The two modes differ only in the product ID
 * they match.
 */
package app.billing;

import java.util.Iterator;
import java.util.List;

// Mode 0 looks for the lifetime product, any other mode for the monthly subscription.
public final class PurchaseQueryCallback implements h1.PurchasesResponseListener {
    public final int mode;
    public final kotlin.jvm.functions.Function3 callback;

    public PurchaseQueryCallback(kotlin.jvm.functions.Function3 callback, BillingManager manager, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    public final void onPurchasesResult(h1.e_2 billingResult, List list) {
        switch (this.mode) {
            case 0:
                {
                    kotlin.jvm.functions.Function3 callback = this.callback;
                    // A response code of 0 is the only success path; an empty list there yields
                    // NOT_OWNED with a null purchase, so "no purchase" and "query failed" stay
                    // distinct.
                    if (billingResult.a == 0) {
                        h1.l_2 found = null;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            h1.l_2 purchase = (h1.l_2) it.next();
                            // A pending purchase of the right product is skipped, so if it is the
                            // only match the state is NOT_OWNED.
                            if (purchase.a().contains("remove_ads_lifetime") && BillingManager.isNotPending(purchase)) {
                                found = purchase;
                                break;
                            }
                        }
                        callback.invoke(found, found != null ? OwnershipState.OWNED : OwnershipState.NOT_OWNED, null);
                        return;
                    }
                    // Any other code gives UNKNOWN, forwards billingResult.c as the error argument
                    // and leaves the purchase null.
                    callback.invoke(null, OwnershipState.UNKNOWN, billingResult.c);
                    return;
                }
            default:
                {
                    kotlin.jvm.functions.Function3 callback = this.callback;
                    if (billingResult.a == 0) {
                        h1.l_2 found = null;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            h1.l_2 purchase = (h1.l_2) it.next();
                            if (purchase.a().contains("remove_ads_monthly") && BillingManager.isNotPending(purchase)) {
                                found = purchase;
                                break;
                            }
                        }
                        callback.invoke(found, found != null ? OwnershipState.OWNED : OwnershipState.NOT_OWNED, null);
                        return;
                    }
                    callback.invoke(null, OwnershipState.UNKNOWN, billingResult.c);
                    return;
                }
        }
    }
}
