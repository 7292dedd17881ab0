// Stand-in for AppCompat's ContextThemeWrapper (androidx.appcompat), under the name the app calls.
package j;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class b_2 extends ContextWrapper {
    public int a;
    private Resources.Theme theme;

    public b_2(Context base) {
        super(base);
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme == null) {
            theme = getResources().newTheme();
            theme.setTo(getBaseContext().getTheme());
            // Unlike AppCompat, an unset a (zero) gets no default theme here.
            theme.applyStyle(a, true);
        }
        return theme;
    }
}
