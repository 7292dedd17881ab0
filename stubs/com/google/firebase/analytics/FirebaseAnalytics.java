// Stand-in for firebase-analytics' FirebaseAnalytics, under the name the app calls.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.z3_2;

public class FirebaseAnalytics {
    public final z3_2 a_3;

    public FirebaseAnalytics(z3_2 client) {
        a_3 = client;
    }
}
