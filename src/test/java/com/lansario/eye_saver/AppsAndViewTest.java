package com.lansario.eye_saver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import app.billing.AnimationMode;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The overlay's break guide drawing, and the Dart side's list of launchable apps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsAndViewTest {
    final BreakGuideView v = new BreakGuideView(RuntimeEnvironment.getApplication(), null);

    // Draws at 200x100 (density 1: ring centre 100,50, radius 48.5) and names each pixel by its
    // alpha: '.' none, 'f' breath fill, 't' track, 'A' accent, '~' an antialiased edge.
    private String px(AnimationMode mode, float phase, int... xy) {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        v.layout(0, 0, 200, 100);
        v.mode = mode;
        v.phase = phase;
        v.draw(new Canvas(b));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < xy.length; i += 2) {
            int a = Color.alpha(b.getPixel(xy[i], xy[i + 1]));
            s.append(a == 0 ? '.' : a == 0x55 ? 'f' : a == 0x66 ? 't' : a == 0xff ? 'A' : '~');
        }
        return s.toString();
    }

    @Test
    public void guideDrawsRingArcAndEachMode() {
        // Full arc over the ring at top, left, right and bottom; the centre stays empty.
        assertEquals("AAAA.", px(AnimationMode.NONE, 0, 100, 1, 51, 50, 148, 50, 100, 98, 100, 50));
        // A quarter left runs counterclockwise from 12 o'clock: top-left accent, top-right track only.
        v.setRemaining(0.25f);
        assertEquals("At", px(AnimationMode.NONE, 0, 65, 15, 134, 15));
        v.setRemaining(1.4f);
        assertEquals(1f, v.remaining, 0);
        v.setRemaining(-0.2f);
        assertEquals(0f, v.remaining, 0);
        assertEquals("tt", px(AnimationMode.NONE, 0, 65, 15, 134, 15));
        // Breathing circle grows from 30% to 60% of the radius by phase 4.
        assertEquals("f.", px(AnimationMode.BREATHE, 0, 100, 50, 120, 50));
        assertEquals("ff", px(AnimationMode.BREATHE, 4, 100, 50, 120, 50));
        // Orbit starts at the top of its guide circle and a quarter turn (phase 1.5) goes right or left.
        assertEquals("A.~", px(AnimationMode.ORBIT_CLOCKWISE, 0, 100, 23, 100, 50, 100, 76));
        assertEquals("A~", px(AnimationMode.ORBIT_CLOCKWISE, 1.5f, 126, 50, 73, 50));
        assertEquals("~A", px(AnimationMode.ORBIT_COUNTERCLOCKWISE, 1.5f, 126, 50, 73, 50));
        // Side to side: dot in the centre, at phase 0.75 at the right end of its line.
        assertEquals("A~.", px(AnimationMode.SIDE_TO_SIDE, 0, 100, 50, 80, 50, 68, 50));
        assertEquals("A~", px(AnimationMode.SIDE_TO_SIDE, 0.75f, 126, 50, 100, 50));
        // Far point: a small still dot and a longer line.
        assertEquals("A.~", px(AnimationMode.FAR_POINT, 0.75f, 100, 50, 100, 53, 68, 50));
    }

    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo r = new ResolveInfo();
        r.nonLocalizedLabel = label;
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = pkg;
        r.activityInfo.name = pkg + ".Main" + label.trim();
        r.activityInfo.applicationInfo = new ApplicationInfo();
        r.activityInfo.applicationInfo.packageName = pkg;
        return r;
    }

    @Test
    public void installedAppsAreLaunchersByLabelWithWebpIcons() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String[][] apps = {{"com.z", "alpha"}, {"com.m", " Beta "}, {activity.getPackageName(), "Eye"},
                {"com.b", "  "}, {"com.a", "Alpha"}, {"com.m", "Other"}};
        for (String[] a : apps) shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, app(a[0], a[1]));
        Result r = new Result();
        MainActivity.channel.handler.onMethodCall("getInstalledApps", null, r);
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        assertEquals(0, r.answers);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder got = new StringBuilder();
        for (Map<String, Object> m : (List<Map<String, Object>>) r.value) {
            got.append(m.get("packageName")).append('=').append(m.get("label")).append(' ');
            byte[] icon = (byte[]) m.get("icon");
            assertEquals("RIFF WEBP", new String(icon, 0, 4) + " " + new String(icon, 8, 4));
            Bitmap b = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            assertEquals("48x48", b.getWidth() + "x" + b.getHeight());
        }
        assertEquals("com.a=Alpha com.z=alpha com.m=Beta ", got.toString());
    }
}
