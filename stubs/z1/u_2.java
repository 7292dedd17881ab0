// Stand-in for Google Mobile Ads' FullScreenContentCallback, under the name the app calls.
package z1;

public abstract class u_2 {
    // Dismissed.
    public void d() {
    }

    // Failed to show.
    public void f(I1.j_2 error) {
    }

    // Impression.
    public void g() {
    }

    // Shown.
    public void i() {
    }
}
