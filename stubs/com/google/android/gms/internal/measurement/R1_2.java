// Stand-in for the measurement SDK's holder of the test flag factory (play-services-measurement).
package com.google.android.gms.internal.measurement;

public final class R1_2 {
    public static final E2_2 a = new E2_2(3, P1_2.w);
}
