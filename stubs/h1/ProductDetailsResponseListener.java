// Stand-in for Play Billing's ProductDetailsResponseListener.
package h1;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(e_2 result, java.util.List details);
}
