// Stand-in for Play Billing's BillingFlowParams.Builder (kind 21) and ProductDetailsParams.Builder (kind 22), merged under the name the app calls.
package b0;

public final class a_2 {
    // Kind 21: the list of ProductDetailsParams; kind 22: the ProductDetails.
    public Object w;
    // Kind 21: the A3.f parameters; kind 22: the offer token.
    public Object x;

    public a_2(int kind, boolean unused) {
    }

    public A0.b_2 d() {
        return new A0.b_2((java.util.List) w);
    }
}
