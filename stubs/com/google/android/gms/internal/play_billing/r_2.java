// Stand-in for a Play Billing internal holder whose static field the app reads and drops.
package com.google.android.gms.internal.play_billing;

public final class r_2 {
    public static o_2 w;
}
