// Stand-in for Flutter's FlutterView (flutter embedding), under the name the app calls.
package Q3;

import android.content.Context;
import android.view.View;

public class q_2 extends View {
    public q_2(Context context) {
        super(context);
    }
}
