// Stand-in for Play Billing's BillingClientStateListener.
package h1;

public interface BillingClientStateListener {
    void onBillingSetupFinished(e_2 result);

    void onBillingServiceDisconnected();
}
