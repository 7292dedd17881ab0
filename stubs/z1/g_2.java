// Stand-in for Google Mobile Ads' AdRequest, under the name the app calls.
package z1;

public final class g_2 {
    public g_2(f builder) {
    }
}
