// Stand-in for Play Billing's BillingResult, under the name the app calls.
package h1;

public final class e_2 {
    public final int a;
    public final String c;

    public e_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
