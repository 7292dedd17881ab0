/*
 * Drives OverlayService's break cycle from MainActivity's startTimer call and the intents Android
 * would deliver, measuring every time on the looper clock. Alarms, notifications and overlay
 * windows are read back through Robolectric shadows, and the argument maps sent to Dart are
 * captured by replacing dartListener. start() sets the shared controller and service that the
 * other helpers use. send() delivers later commands, and left() and alarms() give times relative
 * to the shadow clock. The tests cover the warning and overlay, postpone and skip limits, strict
 * mode, pause reasons, screen-off handling, recovery from preferences, configuration changes, a
 * refused window and the stop.
 */
package com.lansario.eye_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The break timer: schedule, warning, overlay and its buttons, pauses and resumes, restarts and the stop.
 * The app's packages are instrumented so its System.currentTimeMillis follows the looper clock.
 */
@Config(instrumentedPackages = {"com.lansario.eye_saver", "app."})
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    // One minute in milliseconds; tests pass intervals in minutes and compare in milliseconds.
    static final long MIN = 60000;
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("FlutterSharedPreferences", 0);
    final AudioManager audio = app.getSystemService(AudioManager.class);
    // Each argument map sent to Dart, oldest first; last() reads the newest.
    final List<Map<String, Object>> events = new ArrayList<>();
    ServiceController<OverlayService> sc;
    OverlayService s;

    // Animations off (a user setting the app reads) and frames that leave the clock alone, so times are exact.
    @Before
    public void exactClock() {
        Settings.Global.putFloat(app.getContentResolver(), "animator_duration_scale", 0);
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    // Dart's startTimer through MainActivity's channel, then the service start Android makes of it.
    private void start(Object... kv) {
        Robolectric.buildActivity(MainActivity.class).setup();
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating key and value. Keys left out use the service's defaults:
        // start() with no arguments gives a 20-minute interval and a 30 s break.
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        MainActivity.channel.handler.onMethodCall("startTimer", args, new Result());
        // Set after startTimer, so anything sent during that call itself is not recorded.
        MainActivity.channel.dartListener = (m, a, r) -> events.add((Map<String, Object>) a);
        sc = Robolectric.buildService(OverlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        s = sc.get();
        idle(0);
    }

    private void send(String action) {
        // Every later command goes to the same service instance with start id 2.
        sc.withIntent(new Intent(app, OverlayService.class).setAction(action)).startCommand(0, 2);
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Time left until the stored break.
    private long left() {
        // Positive while the break is still ahead; it stays fixed while the timer is paused.
        return prefs.getLong("flutter.next_break_at", 0) - ShadowSystem.currentTimeMillis();
    }

    private List<String> alarms() {
        List<String> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Each alarm as its action plus its delay from now, sorted so the result does not
            // depend on scheduling order.
            out.add(shadowOf(a.operation).getSavedIntent().getAction() + " " + (a.triggerAtTime - ShadowSystem.currentTimeMillis()));
        }
        out.sort(null);
        return out;
    }

    private String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String notice(int id) {
        return text(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id));
    }

    private String view(int id) {
        return ((TextView) s.overlayView.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return s.overlayView.findViewById(id).getVisibility();
    }

    private List<View> windows() {
        // The views currently added to the window manager, used to check that the overlay was
        // attached or removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(s.getWindowManager())).getViews();
    }

    private Object last(String key) {
        // Throws if nothing has been sent to Dart, so it is used only after an action.
        return events.get(events.size() - 1).get(key);
    }

    private void screen(boolean on) {
        // Interactivity is set before the broadcast so that code reading PowerManager while
        // handling it sees the matching state.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idle(0);
    }

    @Test
    public void startWarnsThenShowsBreakAndCountdownEndSchedulesNext() {
        start("intervalMinutes", 1);
        assertTrue(prefs.getBoolean("flutter.timer_active", false));
        assertEquals(MIN, left());
        // The warning is due 10 s before the overlay: 60000 and 50000 ms from now.
        assertEquals(Arrays.asList("SHOW_OVERLAY 60000", "SHOW_WARNING 50000"), alarms());
        assertEquals(1337, shadowOf(s).getLastForegroundNotificationId());
        assertEquals("Counting down to your next break", text(shadowOf(s).getLastForegroundNotification()));

        // After 50 s, warning 1338 announces the break and no overlay exists yet.
        idle(MIN - 10000);
        assertEquals("Your eye break starts in 10 seconds", notice(1338));
        assertNull(s.overlayView);

        // Ten seconds later the overlay is attached and the warning notice is removed.
        idle(10000);
        assertTrue(windows().contains(s.overlayView));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1338));
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.break_messages)).contains(view(R.id.messageText)));
        assertEquals("30 second break", view(R.id.break_duration_text));
        assertEquals("00:30", view(R.id.timerText));
        assertEquals("Postpone 5 minutes", view(R.id.postponeButton));
        assertEquals(View.VISIBLE, shown(R.id.action_buttons));
        assertEquals(View.GONE, shown(R.id.postponeWarning));
        // One second into the default 30 s break, the countdown reads 00:29.
        idle(1000);
        assertEquals("00:29", view(R.id.timerText));

        View v = s.overlayView;
        // Twenty-nine more seconds end the break: the window is removed, TAKE_BREAK reaches Dart,
        // the break count is 1, and the next break is a full interval away.
        idle(29000);
        assertFalse(windows().contains(v));
        assertEquals("TAKE_BREAK", last("action"));
        assertEquals(1, last("breaks"));
        assertEquals(1, prefs.getLong("flutter.breaks", 0));
        assertEquals(MIN, left());
    }

    @Test
    public void postponeAndSkipCountTowardsTheLimit() {
        start("intervalMinutes", 1, "postponeMinutes", 3, "maxConsecutiveSkips", 2);
        send("SHOW_OVERLAY");
        s.overlayView.findViewById(R.id.postponeButton).performClick();
        assertNull(s.overlayView);
        assertEquals("POSTPONE", last("action"));
        // The postpone moves the break by postponeMinutes, 3 minutes, not by the interval.
        assertEquals(3 * MIN, left());

        // One below the limit: the buttons stay, with the last-chance text.
        send("SHOW_OVERLAY");
        assertEquals(View.VISIBLE, shown(R.id.action_buttons));
        assertEquals(View.VISIBLE, shown(R.id.postponeWarning));
        assertEquals("Last skip before a break is required", view(R.id.postponeWarning));
        // The second consecutive skip reaches the limit of 2, yet a skip schedules a full interval
        // rather than a postpone.
        s.overlayView.findViewById(R.id.breakButton).performClick();
        assertEquals("SKIP", last("action"));
        assertEquals(2, last("consecutiveSkipsOrPostpones"));
        assertEquals(MIN, left());

        // At the limit the buttons are gone and a click does nothing.
        send("SHOW_OVERLAY");
        assertEquals(View.GONE, shown(R.id.action_buttons));
        assertEquals("Skip limit reached: take this break", view(R.id.postponeWarning));
        // The buttons are hidden at the limit. A click is ignored: the overlay stays, and only the
        // postpone and skip events exist.
        s.overlayView.findViewById(R.id.breakButton).performClick();
        assertTrue(s.overlayShowing);
        assertEquals(2, events.size());
    }

    @Test
    public void strictModeTipsCycleAndHideOverlay() {
        start("strictMode", true);
        Set<String> tips = new HashSet<>();
        // Seven rounds: the first six must each show a new tip; the seventh draws again after the
        // history has filled.
        for (int i = 0; i < 7; i++) {
            send("SHOW_OVERLAY");
            assertEquals(View.GONE, shown(R.id.action_buttons));
            assertEquals("Strict mode is on: this break cannot be skipped", view(R.id.postponeWarning));
            if (i < 6) assertTrue(tips.add(view(R.id.messageText)));
            View v = s.overlayView;
            // Strict mode ignores this click, so only HIDE_OVERLAY removes each window.
            v.findViewById(R.id.postponeButton).performClick();
            send("HIDE_OVERLAY");
            assertFalse(windows().contains(v));
        }
        // All six tips were shown once, then the history started over; hiding kept the break.
        assertEquals(1, s.getRecentMessageIndices().size());
        assertTrue(events.isEmpty());
        assertEquals(20 * MIN, left());
    }

    @Test
    public void pausesNameTheirReasonAndResumeShiftsTheBreak() {
        start("intervalMinutes", 1, "pauseOnMedia", true, "pauseInSelectedApps", true,
                "selectedPauseApps", Arrays.asList("com.example.video"));
        // Music pauses the countdown within 3 s of looper time, and no alarms remain while paused.
        shadowOf(audio).setIsMusicActive(true);
        idle(3000);
        assertEquals("Paused while media is playing", notice(1337));
        assertTrue(alarms().isEmpty());
        long left = left();
        shadowOf(audio).setIsMusicActive(false);
        // A call takes over before the music pause ends, so the pause continues with the new
        // reason.
        audio.setMode(AudioManager.MODE_IN_CALL);
        idle(30000);
        assertEquals("Paused during a call", notice(1337));
        audio.setMode(AudioManager.MODE_NORMAL);
        idle(3000);
        assertEquals("Counting down to your next break", notice(1337));
        // Resuming adds the paused time to the break, so the time left is what it was at the
        // pause, and both alarms are set again from now.
        assertEquals(left, left());
        assertEquals(Arrays.asList("SHOW_OVERLAY " + left, "SHOW_WARNING " + (left - 10000)), alarms());

        // A selected app moved to the front, seen by the usage check on its own thread.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.example.video", ShadowSystem.currentTimeMillis() - 1000, 1);
        for (int i = 0; i < 3; i++) {
            idle(3000);
            // The usage check runs on the tracker's own looper, so each round runs both loopers to
            // let the result come back to the service.
            shadowOf(s.getLazyUsageTracker().thread.getLooper()).idle();
        }
        assertEquals("Paused in a selected app", notice(1337));
    }

    @Test
    public void screenOffPausesAndALongOneRestartsTheInterval() {
        start("intervalMinutes", 1);
        idle(10000);
        screen(false);
        assertEquals("Paused while the screen is off", notice(1337));
        // Trace: the screen goes off with 50 s left. After 59 s off, 50 s are still left; after 60
        // s off, the interval restarts at 60 s.
        idle(59000);
        screen(true);
        assertEquals(50000, left());
        screen(false);
        idle(60000);
        screen(true);
        assertEquals(MIN, left());
    }

    @Test
    public void rescheduleReloadAndRestartRecoverFromPrefs() {
        long now = ShadowSystem.currentTimeMillis();
        prefs.edit().putLong("flutter.interval_minutes", 2).putLong("flutter.next_break_at", now + 5 * MIN).apply();
        sc = Robolectric.buildService(OverlayService.class,
                new Intent(app, OverlayService.class).setAction("RESCHEDULE_FROM_PREFS")).create().startCommand(0, 1);
        s = sc.get();
        idle(0);
        assertTrue(prefs.getBoolean("flutter.timer_active", false));
        assertEquals(Arrays.asList("SHOW_OVERLAY 300000", "SHOW_WARNING 290000"), alarms());
        prefs.edit().putLong("flutter.next_break_at", now - 1).apply();
        // A stored break already in the past is replaced by one a full interval, 2 minutes, from
        // now.
        send("RESCHEDULE_FROM_PREFS");
        assertEquals(2 * MIN, left());

        // New settings do not move the pending break.
        prefs.edit().putLong("flutter.interval_minutes", 7).apply();
        send("RELOAD_SETTINGS");
        // The new 7-minute interval is read, but the pending alarms keep their 120000 ms.
        assertEquals(Arrays.asList("SHOW_OVERLAY 120000", "SHOW_WARNING 110000"), alarms());
        assertEquals(7, s.getIntervalMinutes());

        // A restart while paused in a call restores the pause and resumes with the paused time added.
        audio.setMode(AudioManager.MODE_IN_CALL);
        idle(3000);
        long left = left();
        // Destroying the service while a call pauses it leaves the pause stored for the next
        // instance.
        sc.destroy();
        idle(30000);
        audio.setMode(AudioManager.MODE_NORMAL);
        // The call has ended before this instance starts, yet it still restores the stored "call"
        // pause on creation.
        s = Robolectric.buildService(OverlayService.class).create().get();
        assertEquals("call", s.getPauseState().reason);
        // A null intent, as Android passes when it restarts a service, ends the pause. The 30 s
        // paused are added, so the time left matches the time left at the destroy.
        s.onStartCommand(null, 0, 1);
        idle(0);
        assertNull(s.getPauseState().reason);
        assertEquals(left, left());
        assertEquals(2, alarms().size());
    }

    @Test
    public void configurationChangeKeepsTheRunningBreak() {
        start();
        send("SHOW_OVERLAY");
        View v = s.overlayView;
        String tip = view(R.id.messageText);
        idle(10000);
        s.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        // The same view stays attached with the same tip; the countdown keeps running, and 11 s in
        // it reads 00:19.
        assertSame(v, s.overlayView);
        assertEquals(tip, view(R.id.messageText));
        assertTrue(windows().contains(v));
        idle(1000);
        assertEquals("00:19", view(R.id.timerText));

        // A break whose end passed during the change counts as taken.
        s.breakEndAt = ShadowSystem.currentTimeMillis();
        s.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertNull(s.overlayView);
        assertEquals("TAKE_BREAK", last("action"));
        assertEquals(20 * MIN, left());
    }

    // The window is refused (overlay permission revoked) while music plays: the music is given back
    // and the next break still gets its warning.
    @Test
    public void refusedOverlayWindowResumesMusicAndKeepsWarnings() {
        start("intervalMinutes", 1);
        WindowManager wm = s.getWindowManager();
        // Forwards every WindowManager call except addView, which throws BadTokenException.
        s.setWindowManager((WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WindowManager.class}, (p, m, a) -> {
            if (m.getName().equals("addView")) throw new WindowManager.BadTokenException("permission denied for window type 2038");
            try {
                return m.invoke(wm, a);
            } catch (InvocationTargetException e) {
                // The target's own exception is unwrapped so callers see its real type.
                throw e.getCause();
            }
        }));
        shadowOf(audio).setIsMusicActive(true);
        send("SHOW_OVERLAY");
        assertNull(s.overlayView);
        // Releasing audio focus and sending a PLAY key show the paused music was given back after
        // the window failed.
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, keys.get(keys.size() - 1).getKeyCode());
        // The failed overlay still schedules the next break, whose warning appears 50 s later.
        idle(MIN - 10000);
        assertEquals("Your eye break starts in 10 seconds", notice(1338));
    }

    @Test
    public void stopTimerClearsPrefsAndStopsService() {
        start();
        Result r = new Result();
        MainActivity.channel.handler.onMethodCall("stopTimer", null, r);
        // stopTimer answers once, before any looper run.
        assertEquals(1, r.answers);
        assertFalse(prefs.getBoolean("flutter.timer_active", true));
        assertEquals(0, prefs.getLong("flutter.next_break_at", -1));
        // The pause reason is stored as an empty string rather than removed.
        assertEquals("", prefs.getString("flutter.pause_reason", null));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("STOP_SERVICE", stop.getAction());
        // Delivering the recorded STOP_SERVICE stops the service, clears its alarms and drops
        // nextBreakAt.
        sc.withIntent(stop).startCommand(0, 2);
        idle(0);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(alarms().isEmpty());
        assertNull(s.nextBreakAt);
    }
}
