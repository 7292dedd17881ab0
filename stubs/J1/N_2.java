// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder, which here is also the Product it builds, under the name the app calls.
package J1;

public final class N_2 {
    public String a;
    public String b;

    public N_2 a() {
        return this;
    }
}
