// Stand-in for Google Mobile Ads' RewardedAdLoadCallback, under the name the app calls.
package B1;

public abstract class a_2 {
    // Failed to load.
    public abstract void e(z1.l_2 error);

    // Loaded, with the ad.
    public abstract void h(Object ad);
}
