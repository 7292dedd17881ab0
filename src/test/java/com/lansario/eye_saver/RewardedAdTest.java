/*
 * Runs the rewarded-premium ad through MainActivity's channel and through OverlayService's reward
 * button. The ad outcome is set on rf's static fields: grantReward decides whether a reward is
 * earned, and nextLoadError makes the next load fail. Both are cleared after each test. Events
 * sent to Dart are collected as "method event errorCode" strings. Time is advanced with the
 * looper, which the app's clock follows.
 */
package com.lansario.eye_saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import app.billing.RewardedPremiumAd;
import com.google.android.gms.internal.ads.rf;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/** The rewarded ad for a day of premium, from the Dart side and from the overlay's reward button. */
// Instrumented so the app's System.currentTimeMillis follows the looper clock.
@Config(instrumentedPackages = {"com.lansario.eye_saver", "app."})
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("FlutterSharedPreferences", 0);
    final List<String> events = new ArrayList<>();
    ActivityController<MainActivity> ac;

    @After
    public void reset() {
        rf.nextLoadError = null;
        rf.grantReward = false;
    }

    private MainActivity start(Intent intent) {
        ac = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The method name alone is recorded when the arguments are null, which is how
        // "showPremium" appears bare.
        MainActivity.channel.dartListener = (m, a, r) -> events.add(a == null ? m : m + " " + ((Map) a).get("event") + " " + ((Map) a).get("errorCode"));
        return ac.get();
    }

    private Result call(String method) {
        Result r = new Result();
        MainActivity.channel.handler.onMethodCall(method, null, r);
        return r;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rewardGivesADayOfPremium() {
        start(null);
        rf.grantReward = true;
        // Read from the clock the app also uses, so the premium end is exactly now plus 86400000
        // ms, one day, and is both returned and saved.
        long now = ShadowSystem.currentTimeMillis();
        Result r = call("showRewardedPremiumAd");
        idle(0);
        assertEquals(now + 86400000L, r.value);
        assertEquals(now + 86400000L, prefs.getLong("flutter.rewarded_premium_until_millis", 0));
        assertEquals("[rewardedPremiumAdEvent loaded null, rewardedPremiumAdEvent shown null, rewardedPremiumAdEvent impression null, "
                + "rewardedPremiumAdEvent completed null, rewardedPremiumAdEvent dismissed null]", events.toString());
        // Running past the 30 s wait shows the timeout does not answer a call that is already
        // answered.
        idle(30000);
        assertEquals(1, r.answers);
        // While premium runs no ad is loaded or offered.
        r = call("showRewardedPremiumAd");
        // Checked without idling: while premium is active the refusal comes at once.
        assertEquals("REWARDED_AD_UNAVAILABLE", r.code);
    }

    @Test
    public void abandonedFailedTimedOutAndDestroyedAnswerErrors() {
        MainActivity a = start(null);
        // The activity's ad object. Its rewardedAd and loading fields are set directly below to
        // reach the load-failure and in-flight paths.
        RewardedPremiumAd ad = (RewardedPremiumAd) a.rewardedAd.getValue();
        Result r = call("showRewardedPremiumAd");
        idle(0);
        // grantReward is false by default, so the ad closes without a reward: REWARD_NOT_EARNED,
        // and no premium time is saved.
        assertEquals("REWARD_NOT_EARNED", r.code);
        assertTrue(events.contains("rewardedPremiumAdEvent abandoned null"));
        assertEquals(0, prefs.getLong("flutter.rewarded_premium_until_millis", 0));
        // The next ad was preloaded and is shown at once.
        assertNotNull(ad.rewardedAd);
        // The preloaded ad is shown with no load, so the answer is already there before idling.
        assertEquals("REWARD_NOT_EARNED", call("showRewardedPremiumAd").code);
        idle(0);

        ad.rewardedAd = null;
        // Clearing the ready ad forces a fresh load, which fails with code 3. The message reaches
        // the caller, and the code reaches the event's errorCode.
        rf.nextLoadError = new z1.l_2(3, "No fill");
        r = call("showRewardedPremiumAd");
        idle(0);
        assertEquals("REWARDED_AD_LOAD_FAILED No fill", r.code + " " + r.message);
        assertTrue(events.contains("rewardedPremiumAdEvent failed 3"));

        // A load still in flight: the caller waits 30 s for it.
        ad.loading = true;
        r = call("showRewardedPremiumAd");
        // At 29999 ms there is still no answer; one more millisecond sets off the timeout.
        idle(29999);
        assertEquals(0, r.answers);
        idle(1);
        assertEquals("REWARDED_AD_TIMEOUT", r.code);

        r = call("showRewardedPremiumAd");
        ac.pause().stop().destroy();
        // Destroying the activity answers the pending call at once. The 30 s idle then shows the
        // timeout adds no second answer.
        assertEquals("ACTIVITY_DESTROYED", r.code);
        idle(30000);
        assertEquals(1, r.answers);
    }

    @Test
    public void overlayRewardButtonOpensPremiumAfterTheNextBreakAction() {
        start(null);
        Map<String, Object> args = new HashMap<>();
        args.put("intervalMinutes", 20);
        MainActivity.channel.handler.onMethodCall("startTimer", args, new Result());
        // Robolectric records the service start from startTimer instead of running it, so the
        // service is built from that recorded intent.
        ServiceController<OverlayService> sc = Robolectric.buildService(OverlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        OverlayService s = sc.get();
        Intent show = new Intent(app, OverlayService.class).setAction("SHOW_OVERLAY");
        sc.withIntent(show).startCommand(0, 2);
        idle(0);
        TextView button = s.overlayView.findViewById(R.id.reward_button);
        // 0 is View.VISIBLE: the offer appears because no premium period is running.
        assertEquals(0, s.overlayView.findViewById(R.id.reward_container).getVisibility());
        assertEquals("Watch an ad for a day of premium", button.getText().toString());
        // The button starts disabled and transparent. It is enabled after 5000 ms and at full
        // opacity 400 ms later.
        assertFalse(button.isEnabled());
        assertEquals(0f, button.getAlpha(), 0);
        idle(5000);
        assertTrue(button.isEnabled());
        idle(400);
        assertEquals(1f, button.getAlpha(), 0);
        button.performClick();
        assertEquals("Premium unlocked", button.getText().toString());
        assertFalse(button.isEnabled());
        // The click marks premium unlocked but opens nothing until the break is acted on.
        assertNull(shadowOf(app).getNextStartedActivity());

        s.overlayView.findViewById(R.id.postponeButton).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("show_premium", false));
        // NEW_TASK is what Android requires to start an activity from a service; SINGLE_TOP sends
        // it to a running MainActivity instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, opened.getFlags());
        // A running activity hears it through onNewIntent; a new one keeps it for consumeShowPremium.
        ac.newIntent(opened);
        assertTrue(events.contains("showPremium"));
        start(opened);
        // The flag is consumed on the first read, so a second read returns false.
        assertEquals(true, call("consumeShowPremium").value);
        assertEquals(false, call("consumeShowPremium").value);
        // An unknown method falls through to Result.c.
        assertEquals("notImplemented", call("noSuchMethod").code);
        // While a rewarded premium period runs, the next overlay offers no ad.
        prefs.edit().putLong("flutter.rewarded_premium_until_millis", ShadowSystem.currentTimeMillis() + 60000).apply();
        sc.withIntent(show).startCommand(0, 3);
        idle(0);
        // 8 is View.GONE.
        assertEquals(8, s.overlayView.findViewById(R.id.reward_container).getVisibility());
    }
}
