// Stand-in for Flutter's PlatformChannel (flutter embedding), under the name the app calls.
package chrome;

public final class SystemChannel {
    public final messaging.EventChannel channel;

    public SystemChannel(messaging.EventChannel channel) {
        this.channel = channel;
    }
}
