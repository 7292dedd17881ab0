/*
 * Holds thin static wrappers around Android platform calls: notification channels, job
 * constraints, a foreground-service PendingIntent, a receiver lookup, audio focus, vibration
 * effects, a colour space and a locale range. Callers choose when to call each one.
 */
package app.billing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

import java.util.Locale;

import Q3.q_2;

/** Platform calls that need a newer API level. */
public abstract class PlatformApi {

  public static NotificationChannel createBreakChannel(String name) {
    // This creates the "break_reminder" channel at high importance.
    return new NotificationChannel("break_reminder", name, NotificationManager.IMPORTANCE_HIGH);
  }

  public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean v) {
    builder.setRequiresStorageNotLow(v);
  }

  public static NotificationChannel createAvailabilityChannel(String name) {
    // This creates a high-importance channel under the fixed availability channel id.
    return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
  }

  public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
    // This returns the channel registered under the same id as createAvailabilityChannel.
    return nm.getNotificationChannel("com.google.android.gms.availability");
  }

  public static NotificationChannel createServiceChannel(String name) {
    // This creates the "eye_saver_service" channel at default importance.
    return new NotificationChannel("eye_saver_service", name, NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static PendingIntent foregroundServicePendingIntent(
      Context context, int requestCode, Intent intent) {
    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
    return PendingIntent.getForegroundService(
        context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static Intent registerReceiver(Context context, IntentFilter filter) {
    // With a null receiver nothing stays registered. The call returns the current sticky broadcast
    // matching the filter, or null.
    return context.registerReceiver(null, filter, 4);
  }

  public static android.graphics.ColorSpace srgbColorSpace() {
    return android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB);
  }

  public static AudioFocusRequest.Builder newAudioFocusBuilder() {
    // AUDIOFOCUS_GAIN asks for focus for an unknown length of time.
    return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
  }

  public static AudioFocusRequest.Builder disablePauseWhenDucked(
      AudioFocusRequest.Builder builder) {
    // Passing false lets the system lower this app's volume itself when ducking, rather than
    // leaving it to the app.
    return builder.setWillPauseWhenDucked(false);
  }

  public static Locale.LanguageRange languageRange(String range) {
    return new Locale.LanguageRange(range);
  }

  public static void noop() {}

  public static void setAutofillImportant(q_2 v) {
    v.setImportantForAutofill(1);
  }

  public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean v) {
    builder.setRequiresBatteryNotLow(v);
  }

  public static void abandonFocus(AudioManager am, AudioFocusRequest request) {
    am.abandonAudioFocusRequest(request);
  }

  public static int requestFocus(AudioManager am, AudioFocusRequest request) {
    // This returns the AudioManager request result code.
    return am.requestAudioFocus(request);
  }

  public static void startForegroundService(Context context, Intent intent) {
    context.startForegroundService(intent);
  }

  public static VibrationEffect createWaveform(long[] pattern) {
    // A repeat index of -1 plays the waveform once.
    return VibrationEffect.createWaveform(pattern, -1);
  }
}
