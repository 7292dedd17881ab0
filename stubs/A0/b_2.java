// Stand-in for Play Billing's BillingFlowParams, under the name the app calls.
package A0;

import java.util.List;

public final class b_2 {
    public final List params;

    public b_2(List productDetailsParams) {
        this.params = productDetailsParams;
    }
}
