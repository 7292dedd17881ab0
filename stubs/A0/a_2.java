// Stand-in for Play Billing's AcknowledgePurchaseParams, under the name the app calls.
package A0;

public final class a_2 {
    public String v;
}
