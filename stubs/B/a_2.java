// Stand-in for Play Billing's QueryProductDetailsParams.Builder, which here is also the params it builds, under the name the app calls.
package B;

import java.util.List;

public final class a_2 {
    public List products;

    public a_2(int kind, boolean unused) {
    }

    public void s(List productList) {
        this.products = productList;
    }

    public a_2 f() {
        return this;
    }
}
