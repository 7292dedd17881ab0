// Stand-in for Play Billing's ProductDetails, under the name the app calls.
package h1;

import java.util.ArrayList;

public final class j_2 {
    public final String c;
    public final String type;
    public final f oneTimeOffer;
    public final ArrayList h;

    public j_2(String productId, String type, f oneTimeOffer, ArrayList subscriptionOffers) {
        this.c = productId;
        this.type = type;
        this.oneTimeOffer = oneTimeOffer;
        this.h = subscriptionOffers;
    }

    public f a() {
        return oneTimeOffer;
    }
}
