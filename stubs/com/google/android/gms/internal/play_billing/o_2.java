// Stand-in for a Play Billing internal type (opaque), under the name the app calls.
package com.google.android.gms.internal.play_billing;

public class o_2 {
}
