// Stand-in for Crashlytics' CrashlyticsCore, under the name the app calls.
package reporting;

import metadata.UserState;

public class ReportCore {
    public final Controller controller;

    public ReportCore(UserState userState) {
        controller = new Controller(userState);
    }

    // Stands in for CrashlyticsController.
    public static final class Controller {
        public final UserState userState;

        public Controller(UserState userState) {
            this.userState = userState;
        }
    }
}
