// Stand-in for firebase-analytics' AnalyticsConnectorImpl, under the name the app calls.
package analytics;

import com.google.android.gms.internal.measurement.z3_2;

public class AnalyticsConnector {
    public static AnalyticsConnector instance;
    public final Sdk measurement;

    public AnalyticsConnector(z3_2 client) {
        measurement = new Sdk(client);
    }

    // Stands in for AppMeasurementSdk.
    public static final class Sdk {
        public final z3_2 client;

        public Sdk(z3_2 client) {
            this.client = client;
        }
    }
}
