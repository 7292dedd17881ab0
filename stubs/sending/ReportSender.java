// Stand-in for Crashlytics' ReportQueue, under the name the app calls.
package sending;

import bridge.Holder;

public class ReportSender {
    public final Holder holder;

    public ReportSender(Holder holder) {
        this.holder = holder;
    }
}
