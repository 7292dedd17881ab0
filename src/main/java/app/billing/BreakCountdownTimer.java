/*
 * Runs the on-screen break countdown, ticking about once a second until the break ends. Each tick
 * reads the end time from the service's breakEndAt, not the timer's own count, and shows the time
 * left as mm:ss. It also updates the guide view's progress and switches the text colour in the
 * last ten seconds. When the timer finishes, it signals the user with a vibration or a haptic tap.
 * It then hides the overlay, records the break as taken and asks the service to postpone the next
 * break.
 */
package app.billing;

import android.view.HapticFeedbackConstants;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lansario.eye_saver.BreakGuideView;
import com.lansario.eye_saver.OverlayService;
import com.lansario.eye_saver.R;

import java.util.Arrays;

public final class BreakCountdownTimer extends CountDownTimer {
    public final long totalMillis;
    public final View animatedView;
    public final BreakGuideView guideView;
    public final TextView timerText;
    public final OverlayService service;

    public BreakCountdownTimer(long millisInFuture, OverlayService overlayService, TextView textView, BreakGuideView breakGuideView, long totalMillis, View view) {
        // A 1000 ms interval makes onTick run about once per second until millisInFuture has
        // passed.
        super(millisInFuture, 1000L);
        this.service = overlayService;
        this.timerText = textView;
        this.guideView = breakGuideView;
        this.totalMillis = totalMillis;
        this.animatedView = view;
    }

    @Override
    public final void onFinish() {
        OverlayService overlayService = this.service;
        // When breakGuideBlink is set, the device vibrates. Otherwise a haptic tap is played on
        // animatedView.
        if (overlayService.breakGuideBlink) {
            AudioManager audioManager = (AudioManager) overlayService.getSystemService(AudioManager.class);
            // No vibration while the ringer is silent.
            if (audioManager == null || audioManager.getRingerMode() != 0) {
                Vibrator vibrator = (Vibrator) overlayService.getSystemService(Vibrator.class);
                if (vibrator != null && vibrator.hasVibrator()) {
                    // In the platform's waveform format this pattern means no delay, a 120 ms
                    // buzz, a 100 ms pause, then a 120 ms buzz.
                    long[] pattern = OverlayLayout.vibrationPattern;
                    // VibrationEffect exists only from API 26, so older devices use the array
                    // overload. Its -1 repeat index plays the pattern once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(PlatformApi.createWaveform(pattern));
                    } else {
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
        } else {
            View view = this.animatedView;
            // CONFIRM exists from API 30; older versions get VIRTUAL_KEY.
            int feedback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY;
            view.performHapticFeedback(feedback);
        }
        // These three calls run after either kind of signal: hide the overlay, record
        // "TAKE_BREAK", then postpone the next break.
        overlayService.hideOverlay(true);
        overlayService.recordBreakAction("TAKE_BREAK");
        overlayService.postponeBreak();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        OverlayService overlayService = this.service;
        // The time left comes from the shared end timestamp, so the display stays correct even if
        // ticks arrive late. A negative result is clamped to 0, so the display never shows a
        // negative time.
        long remainingMillis = overlayService.breakEndAt - System.currentTimeMillis();
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        // For example, 75,400 ms gives 75 whole seconds, which is 1 minute and 15 seconds and
        // displays as "01:15".
        long totalSeconds = remainingMillis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        TextView textView = this.timerText;
        textView.setText(text);
        BreakGuideView breakGuideView = this.guideView;
        if (breakGuideView != null) {
            // This is the fraction of the break still left. For example, 30,000 ms left of a
            // 60,000 ms total gives 0.5.
            breakGuideView.setRemaining((float) remainingMillis / this.totalMillis);
        }
        // Below 10 whole seconds, meaning from "00:09" down, the colour comes from the service's
        // lazily created value. Otherwise the break_timer_text colour resource is used.
        if (totalSeconds < 10) {
            textView.setTextColor(((Number) overlayService.lazyBreakDisplay.getValue()).intValue());
            return;
        }
        textView.setTextColor(overlayService.getColor(R.color.break_timer_text));
    }
}
