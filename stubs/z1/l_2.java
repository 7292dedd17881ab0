// Stand-in for Google Mobile Ads' LoadAdError, under the name the app calls.
package z1;

public class l_2 extends I1.j_2 {
    public l_2(int code, String message) {
        super(code, message);
    }
}
