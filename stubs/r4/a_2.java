// Stand-in for Kotlin's Function marker interface (kotlin-stdlib), under the name the app calls; it takes the product query results.
package r4;

public interface a_2 {
    void onProducts(h1.j_2 lifetime, h1.j_2 subs, String lifetimeError, String subsError);
}
