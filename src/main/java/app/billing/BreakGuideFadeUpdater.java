/*
 * Per-frame animator callback that sets the break guide's remaining fraction from wall-clock time,
 * and cancels the animator once that fraction reaches zero.
 */
package app.billing;

import android.animation.ValueAnimator;

import com.lansario.eye_saver.BreakGuideView;

public final class BreakGuideFadeUpdater implements kotlin.jvm.functions.Function1 {
    public final BreakGuideView guideView;
    /**
     * Serves as the end point: the fraction is (this value - now) / durationMillis.
     */
    public final long startTimeMillis;
    public final long durationMillis;

    public BreakGuideFadeUpdater(BreakGuideView breakGuideView, long startTimeMillis, long durationMillis) {
        this.guideView = breakGuideView;
        this.startTimeMillis = startTimeMillis;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object obj) {
        ValueAnimator valueAnimator = (ValueAnimator) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueAnimator, "it");
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a duration of 30000 and this value 15000 ms ahead of now, the fraction is
        // 0.5. A time already past gives 0, and a non-positive duration forces 0 instead of
        // dividing by zero.
        float remaining = this.durationMillis <= 0 ? 0.0f : kotlin.ranges.RangesKt.coerceIn(((float) (this.startTimeMillis - currentTimeMillis)) / ((float) this.durationMillis), 0.0f, 1.0f);
        BreakGuideView breakGuideView = this.guideView;
        breakGuideView.remaining = remaining;
        breakGuideView.invalidate();
        // Cancels the animator from inside its own update once the guide is empty, so no frames
        // follow 0.
        if (this.guideView.remaining <= 0.0f) {
            valueAnimator.cancel();
        }
        return kotlin.Unit.INSTANCE;
    }
}
