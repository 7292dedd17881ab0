// Stand-in for Play Billing's ProductDetails.PricingPhases, under the name the app calls.
package h1;

import java.util.ArrayList;

public final class h {
    public final ArrayList a;

    public h(ArrayList pricingPhaseList) {
        this.a = pricingPhaseList;
    }
}
