// Stand-in for Play Billing's queryPurchasesAsync timeout task (kind 15), under the name the app calls.
package V2;

public final class L_2 implements Runnable {
    public final h1.PurchasesResponseListener listener;

    public L_2(h1.b_2 client, int kind, h1.PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchasesResult(new h1.e_2(-3, "Timeout"), com.google.android.gms.internal.play_billing.v_2.z);
    }
}
