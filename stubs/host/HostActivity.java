// Stand-in for Flutter's FlutterActivity (flutter embedding), without an engine.
package host;

import android.app.Activity;

public class HostActivity extends Activity {
}
