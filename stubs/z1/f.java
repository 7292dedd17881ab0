// Stand-in for Google Mobile Ads' AdRequest.Builder, under the name the app calls.
package z1;

public final class f {
    public f(int kind) {
    }
}
