/*
 * Holds a Context plus audio focus state, and looks up the system AudioManager again on each call.
 */
package app.billing;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {
    public final Context context;
    public AudioFocusRequest focusRequest;
    public boolean hasFocus;

    public AudioFocusHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the "audio" service is missing or has another type.
     */
    public final AudioManager getAudioManager() {
        Object systemService = context.getSystemService("audio");
        if (systemService instanceof AudioManager) {
            return (AudioManager) systemService;
        }
        return null;
    }
}
