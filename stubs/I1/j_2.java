// Stand-in for Google Mobile Ads' AdError, under the name the app calls.
package I1;

public class j_2 {
    public final int w;
    public final String x;

    public j_2(int code, String message) {
        this.w = code;
        this.x = message;
    }
}
