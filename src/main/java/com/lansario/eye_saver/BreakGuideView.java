/*
 * Custom view that draws a square-fitted track ring, a countdown arc for the remaining fraction
 * and an optional guide figure chosen by mode and moved by phase. All paints and the
 * density-scaled stroke and dot sizes are built once in the constructor and reused on every
 * onDraw. setRemaining clamps the fraction and redraws, but does nothing while progressAnimator is
 * running. onDetachedFromWindow cancels and drops both animators. The static startLoopingAnimator
 * builds repeating 0..1 animators that callers can keep in those fields.
 */
package com.lansario.eye_saver;

import kotlin.NoWhenBranchMatchedException;

import app.billing.AnimationMode;

import listeners.AnimatorUpdateAdapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class BreakGuideView extends View {
    public static final int DEFAULT_MODE = 0;

    public AnimationMode mode;

    /**
     * Time value fed into the guide formulas; onDraw compares it against cycles of 8, 6 and 3
     * units.
     */
    public float phase;

    public final float strokeWidth;

    public final Paint ringPaint;

    public final Paint progressPaint;

    public final Paint breathPaint;

    public final Paint dotPaint;

    public final Paint guidePaint;

    public final RectF bounds;

    public final float dotRadius;

    /**
     * Fraction of the ring drawn as the countdown arc, kept in 0..1 by setRemaining; it starts at
     * 1, a full ring.
     */
    public float remaining;

    /**
     * While this animator is running, setRemaining ignores new values so they don't fight the
     * animation.
     */
    public ValueAnimator progressAnimator;

    public ValueAnimator guideAnimator;

    public BreakGuideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        float density = getResources().getDisplayMetrics().density;
        // Stroke is 3 dp; at density 2.0 that is 6 px.
        this.strokeWidth = 3.0f * density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for every paint here.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setColor(context.getColor(R.color.break_guide_track));
        this.ringPaint = paint;
        Paint paint_arc = new Paint(1);
        paint_arc.setStyle(Paint.Style.STROKE);
        paint_arc.setStrokeWidth(this.strokeWidth);
        paint_arc.setStrokeCap(Paint.Cap.ROUND);
        paint_arc.setColor(context.getColor(R.color.break_guide_accent));
        this.progressPaint = paint_arc;
        this.bounds = new RectF();
        Paint paint_fill = new Paint(1);
        paint_fill.setStyle(Paint.Style.FILL);
        paint_fill.setColor(context.getColor(R.color.break_guide_fill));
        this.breathPaint = paint_fill;
        Paint paint_dot = new Paint(1);
        paint_dot.setStyle(Paint.Style.FILL);
        paint_dot.setColor(context.getColor(R.color.break_guide_accent));
        this.dotPaint = paint_dot;
        Paint paint_tick = new Paint(1);
        paint_tick.setStyle(Paint.Style.STROKE);
        paint_tick.setStrokeWidth(density);
        paint_tick.setColor(context.getColor(R.color.break_guide_track));
        this.guidePaint = paint_tick;
        this.dotRadius = 5.0f * density;

        this.mode = AnimationMode.NONE;
        this.remaining = 1.0f;
    }

    // Starts an endlessly repeating one-second 0..1 animator that reports each frame to the callback.
    public static ValueAnimator startLoopingAnimator(kotlin.jvm.functions.Function1 onUpdate) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(1000L);
        ofFloat.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator only stops when
        // cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new AnimatorUpdateAdapter(1, onUpdate));
        ofFloat.start();
        return ofFloat;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Nulling the field lets a later setRemaining through its null check again.
        this.progressAnimator = null;
        ValueAnimator valueAnimator2 = this.guideAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.cancel();
        }
        this.guideAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The ring fits the smaller side, centred, and is inset by half the stroke so the stroke
        // stays inside the view. For example, a 400x300 view with a 6 px stroke gives min 300 and
        // the oval 53,3 to 347,297, so the outer edge of the stroke spans 50..350 by 0..300.
        float min = Math.min(getWidth(), getHeight());
        float stroke = this.strokeWidth;
        float divisor = 2;
        float halfStroke = stroke / divisor;
        float left = ((getWidth() - min) / divisor) + halfStroke;
        float top = ((getHeight() - min) / divisor) + halfStroke;
        RectF rectF = this.bounds;
        rectF.set(left, top, (left + min) - stroke, (top + min) - stroke);
        canvas.drawOval(rectF, this.ringPaint);
        float remainingFraction = this.remaining;
        if (remainingFraction > 0.0f) {
            // The arc starts at 12 o'clock (-90°) and sweeps negatively, that is
            // counter-clockwise. A remaining value of 0.25 sweeps -90°, from the top to 9 o'clock.
            canvas.drawArc(rectF, -90.0f, (-360.0f) * remainingFraction, false, this.progressPaint);
        }
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        float radius = rectF.width() / divisor;
        float time = this.phase;
        AnimationMode animationMode = this.mode;
        // Branches go by the enum's declaration order, so reordering AnimationMode constants
        // changes which drawing each mode gets. Ordinal 0 draws only the ring and arc.
        int ordinal = animationMode.ordinal();
        Paint linePaint = this.guidePaint;
        Paint markerPaint = this.dotPaint;
        float dotSize = this.dotRadius;
        if (ordinal == 0) {
            return;
        }
        if (ordinal == 1) {
            // Breathing circle: radius pulses between 30% and 60% of the ring.
            float scale = (((1.0f - ((float) Math.cos((6.2831855f * time) / 8))) / 2.0f) * 0.3f) + 0.3f;
            canvas.drawCircle(centerX, centerY, scale * radius, this.breathPaint);
            return;
        }
        if (ordinal == 2 || ordinal == 3) {
            // Orbiting dot, starting at the top of the guide circle.
            float sweep = (2 * 3.1415927f * time) / 6.0f;
            // The other orbit ordinal, or any mode that isn't ORBIT_CLOCKWISE, runs the same path
            // in reverse.
            if (this.mode != AnimationMode.ORBIT_CLOCKWISE) {
                sweep = -sweep;
            }
            float angle = (-1.5707964f) + sweep;
            float orbitRadius = radius * 0.55f;
            canvas.drawCircle(centerX, centerY, orbitRadius, linePaint);
            canvas.drawCircle((((float) Math.cos(angle)) * orbitRadius) + centerX, centerY + (((float) Math.sin(angle)) * orbitRadius), dotSize, markerPaint);
            return;
        }
        if (ordinal == 4) {
            // Dot swinging left and right along a horizontal line.
            float swing = radius * 0.55f;
            // The swing cycle lasts 3 units of phase. At phase 0.75, sin is 1 and the dot reaches
            // the right end of the line.
            float dotX = (((float) Math.sin((time * 6.2831855f) / 3)) * swing) + centerX;
            canvas.drawLine(centerX - swing, centerY, swing + centerX, centerY, linePaint);
            canvas.drawCircle(dotX, centerY, dotSize, markerPaint);
            return;
        }
        // Any ordinal above 5 throws, so adding a constant to AnimationMode requires a new branch
        // here.
        if (ordinal != 5) {
            throw new NoWhenBranchMatchedException();
        }
        // Ordinal 5 is static and ignores phase: a line of 70% of the radius on each side with a
        // dot at 60% of the normal size.
        float halfLine = radius * 0.7f;
        canvas.drawLine(centerX - halfLine, centerY, centerX + halfLine, centerY, linePaint);
        canvas.drawCircle(centerX, centerY, dotSize * 0.6f, markerPaint);
    }

    public final void setRemaining(float remaining) {
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            // Out-of-range values are clamped, so 1.4 becomes 1 and -0.2 becomes 0.
            this.remaining = kotlin.ranges.RangesKt.coerceIn(remaining, 0.0f, 1.0f);
            invalidate();
        }
    }
}
