// Stand-in for Play Billing's queryPurchasesAsync task, under the name the app calls: answers OK with the held purchases of one type.
package R1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class e_2 implements Callable<Object> {
    public final h1.PurchasesResponseListener listener;
    public final String type;

    public e_2(h1.b_2 client, h1.PurchasesResponseListener listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public Object call() {
        List<h1.l_2> held = new ArrayList<>();
        for (h1.l_2 p : h1.b_2.purchases) {
            if (type.equals(p.c.optString("type"))) {
                held.add(p);
            }
        }
        listener.onPurchasesResult(new h1.e_2(0, ""), held);
        return null;
    }
}
