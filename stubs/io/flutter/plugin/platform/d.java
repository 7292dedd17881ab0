// Stand-in for Flutter's PlatformPlugin system-UI listener (flutter embedding), under the name the app calls.
package io.flutter.plugin.platform;

public final class d {
    /** Stands in for PlatformPlugin; y is its system chrome channel. */
    public static final class Plugin {
        public final chrome.SystemChannel y;

        public Plugin(chrome.SystemChannel y) {
            this.y = y;
        }
    }

    public final Plugin b;

    public d(Plugin b) {
        this.b = b;
    }
}
