/*
 * Checks the start path end to end. MainActivity, set up through Robolectric, publishes its static
 * channel. A startTimer call through the channel's handler asks for OverlayService with the action
 * START_TIMER. Running that recorded intent brings the service to the foreground, and it writes
 * timer_active and a next_break_at into Flutter's shared preferences.
 */
package com.lansario.eye_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity comes up through the host, and the Dart side's startTimer starts the service. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void activityAndServiceStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MainActivity.channel);
        Map<String, Object> args = new HashMap<>();
        args.put("intervalMinutes", 20);
        args.put("selectedPauseApps", Arrays.asList("com.example.video"));
        MainActivity.channel.handler.onMethodCall("startTimer", args, new Result());
        // Robolectric records the started service instead of running it, so the intent is fetched
        // here and replayed on a service built by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("START_TIMER", started.getAction());
        OverlayService service = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The foreground notification id is the one the timer notices use throughout TimerTest.
        assertEquals(1337, shadowOf(service).getLastForegroundNotificationId());
        SharedPreferences prefs = activity.getSharedPreferences("FlutterSharedPreferences", 0);
        assertTrue(prefs.getBoolean("flutter.timer_active", false));
        // With a 20-minute interval, the stored break time must lie after the current time.
        assertTrue(prefs.getLong("flutter.next_break_at", 0) > System.currentTimeMillis());
    }
}
