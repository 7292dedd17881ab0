/*
 * Defers one of two callbacks behind a Runnable: kind 0 tells a typeface callback that loading
 * failed and passes flags as the reason, and any other kind sends the system UI visibility state
 * to the Dart side as a one-element Boolean list on the SystemChrome.systemUIChange method.
 */
package app.async;

import messaging.EventChannel;

import java.util.Arrays;

public final class SystemUiRunnable implements Runnable {
    public final Object target;
    public final int flags;

    public final int kind;

    public SystemUiRunnable(Object target, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // Any nonzero kind takes the system UI path, so target must fit that cast or run throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((TypefaceCallback) target).onTypefaceFailed(flags);
                break;
            default:
                chrome.SystemChannel systemChrome = (chrome.SystemChannel) ((io.flutter.plugin.platform.d) target).b.y;
                // Reports true while bit 4 of the visibility flags is clear.
                if ((flags & 4) == 0) {
                    ((EventChannel) systemChrome.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
                } else {
                    ((EventChannel) systemChrome.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
                }
                break;
        }
    }
}
