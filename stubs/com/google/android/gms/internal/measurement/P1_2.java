// Stand-in for the measurement SDK's memoized supplier of the test config flags (play-services-measurement).
package com.google.android.gms.internal.measurement;

public final class P1_2 {
    public static final N2_2 w = d1_2.w;
}
