/*
 * Robolectric tests of four Android-facing helpers: a parcelable int list, an input connection
 * that offers committed content to a handler first, a theme-overlay context wrapper, and the
 * autofill-importance setter. Each test builds real framework objects in the simulated runtime and
 * checks what comes out.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import app.billing.PlatformApi;
import app.flags.ParcelableIntList;
import app.flags.ValueHolder;
import app.input.ContentInfoWrapper;
import app.input.ContentInputConnection;
import app.theme.ThemeUtils;
import com.lansario.eye_saver.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SafeParcel round trip, content commit, theme overlay, autofill flag. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void intListSurvivesParcelRoundTrip() {
        Parcel p = Parcel.obtain();
        ParcelableIntList.wrap(new ValueHolder(7), new ValueHolder(8)).writeToParcel(p, 0);
        // The trailing 99 checks that reading the list stops where its written data ends and does
        // not run into what follows.
        p.writeInt(99);
        p.setDataPosition(0);
        // The list that is read back holds only 7, the first wrapped value.
        assertEquals(Arrays.asList(7), ParcelableIntList.CREATOR.createFromParcel(p).values);
        assertEquals(99, p.readInt());
    }

    @Test
    public void commitContentAsksHandlerFirst() {
        List<Object> seen = new ArrayList<>();
        boolean[] handled = {true};
        InputConnectionWrapper conn = new InputConnectionWrapper(null, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                seen.add("conn");
                return true;
            }
        };
        ContentInputConnection input = new ContentInputConnection(conn, (request, flags, opts) -> {
            seen.add(request == null ? null : ((ContentInfoWrapper) request.info).info);
            return handled[0];
        });
        InputContentInfo info = new InputContentInfo(Uri.parse("content://a/1"), new ClipDescription("d", new String[] {"image/png"}));
        // The handler returns true, so it claims the content and the wrapped connection is never
        // called.
        assertTrue(input.commitContent(info, 1, null));
        handled[0] = false;
        // Now the handler returns false, so the call falls through to the wrapped connection,
        // which returns true. The null info reaches the handler as a null request, which is why
        // seen ends with info, null, then conn.
        assertTrue(input.commitContent(null, 1, null));
        assertEquals(Arrays.asList(info, null, "conn"), seen);
    }

    @Test
    public void themeOverlayWrapsOnce() {
        // Without an overlay attribute, the same context object comes back unwrapped.
        assertSame(context, ThemeUtils.wrapContext(context, Robolectric.buildAttributeSet().build(), 0, 0));
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.overlay, "@style/LaunchTheme")
                .addAttribute(android.R.attr.theme, "@style/NormalTheme").build();
        Context wrapped = ThemeUtils.wrapContext(context, attrs, 0, 0);
        assertEquals(R.style.LaunchTheme, ((j.b_2) wrapped).a);
        // A context that is already wrapped comes back as is, so wrapping is not repeated.
        assertSame(wrapped, ThemeUtils.wrapContext(wrapped, attrs, 0, 0));
    }

    @Test
    public void flutterViewIsImportantForAutofill() {
        Q3.q_2 view = new Q3.q_2(context);
        // The default value is checked first, so the final assertion shows that the setter made
        // the change.
        assertFalse(view.getImportantForAutofill() == View.IMPORTANT_FOR_AUTOFILL_YES);
        PlatformApi.setAutofillImportant(view);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());
    }
}
