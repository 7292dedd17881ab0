package app.billing;

import com.lansario.eye_saver.MainActivity;

import messaging.EventChannel;

// BillingManager's adsState: tells the Dart side once a purchase removed the ads.
public final class AdsRemovedNotifier {
    public final void notifyRemoved(boolean removed) {
        EventChannel channel = MainActivity.channel;
        if (removed && channel != null) {
            channel.invokeMethod("adsRemoved", null, null);
        }
    }
}
