/*
 * Per-frame animator callback that gives the break guide a phase in seconds, measured on the
 * uptime clock and repeating every 24 s.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import com.lansario.eye_saver.BreakGuideView;

public final class BreakGuideSpinUpdater implements kotlin.jvm.functions.Function1 {
    public final BreakGuideView guideView;
    public final long startUptime;

    public BreakGuideSpinUpdater(BreakGuideView breakGuideView, long startUptime) {
        this.guideView = breakGuideView;
        this.startUptime = startUptime;
    }

    @Override
    public final Object invoke(Object obj) {
        ValueAnimator valueAnimator = (ValueAnimator) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueAnimator, "it");
        long uptimeMillis = SystemClock.uptimeMillis() - this.startUptime;
        // A start time in the future counts as zero elapsed.
        if (uptimeMillis < 0) {
            uptimeMillis = 0;
        }
        // Example: 25500 ms elapsed gives 25500 % 24000 = 1500, so the phase is 1.5. The phase
        // always stays in [0, 24).
        float phase = ((float) (uptimeMillis % 24000L)) / 1000;
        BreakGuideView breakGuideView = this.guideView;
        breakGuideView.phase = phase;
        breakGuideView.invalidate();
        return kotlin.Unit.INSTANCE;
    }
}
