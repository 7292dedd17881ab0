// Stand-in for the measurement SDK's memoized supplier of the main config flags (play-services-measurement).
package com.google.android.gms.internal.measurement;

public final class d1_2 {
    public static final N2_2 w = new N2_2(new config.FlagSource());
}
