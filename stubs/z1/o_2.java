// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener, under the name the app calls.
package z1;

public interface o_2 {
    void b(com.google.android.gms.internal.ads.m7 reward);
}
