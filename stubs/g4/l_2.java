// Stand-in for the firebase_analytics Flutter plugin, under the name the app calls.
package g4;

import com.google.firebase.analytics.FirebaseAnalytics;

public class l_2 {
    public FirebaseAnalytics v;
}
