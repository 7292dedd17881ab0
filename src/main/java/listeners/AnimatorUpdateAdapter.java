/*
 * Forwards every ValueAnimator frame to a one-argument Kotlin callback and passes the animator
 * itself, so the callback can read the current animated value.
 */
package listeners;

import android.animation.ValueAnimator;

/** Kind 1: hands each animation frame to the callback. */
public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public AnimatorUpdateAdapter(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.callback.invoke(animator);
    }
}
