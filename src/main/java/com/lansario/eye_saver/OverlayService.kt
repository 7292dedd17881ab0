/*
 * Runs the eye-break reminder as a foreground service. It reads settings and persisted timer state
 * from the "FlutterSharedPreferences" store, then arms the next break two ways: main-thread
 * handler tasks and AlarmManager alarms, with a warning 10 seconds before the break. When the
 * break arrives it shows a full-screen window overlay with a countdown and a guide animation.
 * Before scheduling or showing, it checks for pause conditions (screen off or locked, call, media,
 * selected foreground app); while paused it only stores the target, and on resume it adds the
 * paused time back. Pause state, nextBreakAt and the break counters are mirrored to preferences so
 * a restarted instance can recover them in onCreate.
 */
package com.lansario.eye_saver

import B.k_2
import android.app.AlarmManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import java.util.ArrayList
import java.util.Random
import app.billing.AnimationMode
import app.billing.BreakCountdownTimer
import app.billing.BreakStats
import app.async.TaskRunnable
import app.billing.AudioFocusHelper
import app.billing.BreakGuideFadeUpdater
import app.billing.BreakGuideSpinUpdater
import app.billing.DeviceLockChecker
import app.billing.OverlayServiceProvider
import app.billing.RewardAdBanner
import app.billing.TimerService
import app.billing.MediaCompletionListener
import app.billing.NoOpAudioFocusListener
import app.billing.OverlayClickListener
import app.billing.OverlayLayout
import app.billing.OverlayTimerTask
import app.billing.PlatformApi
import app.billing.TimerPauseState
import app.billing.TimerResumeDecision
import receivers.ScreenStateReceiver
import kotlin.Lazy
import app.async.TimeoutTask

/**
 * Foreground service that schedules breaks and shows the full-screen break overlay.
 */
class OverlayService : Service() {

    /**
     * Source of random tip indices for the overlay message.
     */
    val random = Random()
    /**
     * Tip indices already shown in the current cycle; showOverlay clears it once it holds as many
     * entries as there are tips, so every tip appears once before any repeats.
     */
    val recentMessageIndices = ArrayList<Int>()


    /**
     * Main-looper handler created in onCreate and nulled in onDestroy; every post goes through a
     * safe call, so posting after destroy does nothing.
     */
    @JvmField var handler: Handler? = null
    @JvmField val lazyBreakDisplay = lazy(OverlayServiceProvider(this, 1))
    /**
     * Binds the reward button on each new overlay view in showOverlay.
     */
    val lazyOverlayAnimator: RewardAdBanner by lazy { RewardAdBanner(this, OverlayServiceProvider(this, 0)) }
    val lazyScreenMonitor: DeviceLockChecker by lazy { DeviceLockChecker(this) }
    /**
     * Shared audio-focus state: showOverlay sets hasFocus and focusRequest when it pauses music,
     * and hideOverlay and onDestroy read them to resume playback and release focus.
     */
    val lazyAudioFocus: AudioFocusHelper by lazy { AudioFocusHelper(this) }
    /**
     * Owns the background HandlerThread for foreground-app checks; getPauseReason reads its
     * running, lastTickMillis and paused fields.
     */
    val lazyUsageTracker: TimerService by lazy { TimerService(this) }
    /**
     * Non-null from the moment a break countdown starts until hideOverlay clears it; SHOW_WARNING
     * treats a non-null value as an active break.
     */
    @JvmField var breakCountdown: CountDownTimer? = null
    /**
     * Defaults below hold until loadSettings or START_TIMER extras replace them.
     */
    var intervalMinutes = 20L
    var maxConsecutiveSkips = 2
    var showWarningNotification = true
    @JvmField var strictMode = false
    var playSoundOnBreakStart = false
    var playSoundOnBreakEnd = false
    var pauseOnMedia = false
    var pauseOnCall = true
    var pauseInSelectedApps = false
    var selectedPauseApps: Set<String> = emptySet()
    /**
     * A screen-off pause of at least 60,000 ms makes the next resume start a fresh interval
     * instead of extending the old target.
     */
    val screenResetThresholdMs = 60000L
    /**
     * Only used for the postpone button's label.
     */
    @JvmField var postponeMinutes = 5L
    /**
     * Wall-clock target of the next break in ms; persisted as flutter.next_break_at, where 0
     * stands for null.
     */
    @JvmField var nextBreakAt: Long? = null
    /**
     * pausedAtMillis == null means the timer is running; every change goes through savePauseState
     * so it survives restarts.
     */
    var pauseState = TimerPauseState()
    val breakStats = BreakStats()


    /**
     * Handler tasks kept so cancelPendingTasks can remove them before anything is rescheduled.
     */
    var pendingSkipTask: OverlayTimerTask? = null
    var pendingBreakTask: OverlayTimerTask? = null


    /**
     * Removed from the handler on STOP_SERVICE and in onDestroy.
     */
    @JvmField var overlayTickTask: TimeoutTask? = null
    val idleRetryDelayMs = 3000L

    var windowManager: WindowManager? = null
    @JvmField var overlayView: View? = null
    @JvmField var overlayShowing = false
    var currentMessage: String? = null
    var breakGuide = AnimationMode.NONE
    @JvmField var breakGuideBlink = false
    @JvmField var breakEndAt = 0L
    /**
     * Set to pausedCheckDelayMs when pausing with the screen off or locked, and back to
     * idleRetryDelayMs when a pause ends.
     */
    @JvmField var nextCheckDelayMs = 3000L
    val pausedCheckDelayMs = 5000L

    /**
     * Once true, loadSettings(force = false) returns without rereading preferences.
     */
    var settingsLoaded = false
    /**
     * Cleared when a fresh overlay opens; if set when an action is recorded, recordBreakAction
     * opens MainActivity on the premium screen.
     */
    @JvmField var openPremiumPending = false

    /**
     * Registered in onCreate for screen off, screen on and user-present broadcasts, and
     * unregistered in onDestroy.
     */
    val screenReceiver = ScreenStateReceiver(2, this)

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

        // Notification channels must exist before anything is posted to them on Android O and
        // later, so both are created before any notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformApi.noop()
            val serviceChannel = PlatformApi.createServiceChannel(getString(R.string.channel_eye_saver_service)).apply {
                description = getString(R.string.channel_eye_saver_service_desc)
            }
            PlatformApi.noop()
            val breakChannel = PlatformApi.createBreakChannel(getString(R.string.channel_break_reminder)).apply {
                description = getString(R.string.channel_break_reminder_desc)
            }
            val nm = getSystemService(NotificationManager::class.java)
            nm.createNotificationChannel(serviceChannel)
            nm.createNotificationChannel(breakChannel)
        }

        // Scheduling, intent handling and all overlay view work run on this main-thread handler.
        handler = Handler(Looper.getMainLooper())

        val usageTracker = lazyUsageTracker
        // The usage-stats thread is created only once; getPauseReason later posts app checks to
        // its handler.
        if (usageTracker.thread == null) {
            val thread = HandlerThread("EyeSaverUsageStats")
            thread.start()
            usageTracker.handler = Handler(thread.looper)
            usageTracker.thread = thread
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        registerReceiver(screenReceiver, filter)

        // Recover any previously pending break time if service restarted
        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // A stored 0 means no target, so nextBreakAt stays null.
        val storedNext = prefs.getLong("flutter.next_break_at", 0L)
        if (storedNext > 0L) nextBreakAt = storedNext

        val storedPauseReason = prefs.getString("flutter.pause_reason", null)
        val storedPausedAt = prefs.getLong("flutter.paused_at", 0L)
        val storedScreenPausedAt = prefs.getLong("flutter.screen_paused_at", 0L)
        val storedLongScreenPauseSeen = prefs.getBoolean("flutter.long_screen_pause_seen", false)

        // A pause is restored only with a known reason and a positive timestamp, otherwise the
        // state is unpaused. Example: reason "call", paused_at 0, screen_paused_at 500 gives
        // pausedAt 500 and screenPausedAt null, because only the "screen" reason keeps the screen
        // timestamp.
        pauseState = if (storedPauseReason == null || storedPauseReason !in TimerPauseState.pauseReasons) {
            TimerPauseState()
        } else {
            val pausedAtMillis = storedPausedAt
                .takeIf { it > 0L }
                ?: storedScreenPausedAt.takeIf { it > 0L }

            if (pausedAtMillis == null) {
                TimerPauseState()
            } else {
                TimerPauseState(
                    pausedAtMillis,
                    storedScreenPausedAt.takeIf {
                        storedPauseReason == "screen" && it > 0L
                    },
                    storedPauseReason,
                    storedLongScreenPauseSeen
                )
            }
        }
        // Writes the normalized state back, so a stored reason without any timestamp is replaced
        // by cleared values.
        savePauseState()

        Log.d("OverlayService", "OverlayService created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only proceed when the timer is active or the action is START_TIMER,
        // RESCHEDULE_FROM_PREFS or STOP_SERVICE.
        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val isActive = prefs.getBoolean("flutter.timer_active", false)
        val action = intent?.action
        
        // With the timer inactive, only START_TIMER, RESCHEDULE_FROM_PREFS and STOP_SERVICE may
        // continue. On O and later a service started with startForegroundService must still call
        // startForeground promptly, even when it stops at once.
        if (!isActive && action != "START_TIMER" && action != "RESCHEDULE_FROM_PREFS" && action != "STOP_SERVICE") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!startForegroundSafely()) return START_NOT_STICKY
                // Leave the foreground state right away before stopping.
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
            stopSelf()
            return START_NOT_STICKY
        }

        // Promotion happens before any work; if it is refused, startForegroundSafely has already
        // called stopSelf.
        if (!startForegroundSafely()) return START_NOT_STICKY

        // START_STICKY asks the system to restart the service after it is killed, and a restart
        // delivers a null intent, which handleIntent treats as a recovery request.
        handler?.post(TaskRunnable(this, 5, intent))

        return START_STICKY
    }


    /**
     * Dispatches a service intent by action. Every scheduling branch ends in scheduleBreak with a
     * target from computeNextBreakTime, and the warning and overlay branches check the pause
     * conditions first.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null || intent.action == null) {
            // Null or action-less intent: re-arm the break alarm from persisted prefs.
            Log.d("OverlayService", "Null or action-less intent: recover timer from preferences")
            val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            if (!prefs.getBoolean("flutter.timer_active", false)) {
                stopSelf()
                return
            }
            // force = true rereads preferences, because a restarted process would otherwise keep
            // the field defaults.
            loadSettings(force = true)
            val now = System.currentTimeMillis()
            val storedNextBreakAt = prefs.getLong("flutter.next_break_at", 0L)
            val targetAt = computeNextBreakTime(storedNextBreakAt, now)
            scheduleBreak(targetAt, showWarningNotification)
            return
        }

        when (intent.action) {
            "START_TIMER" -> {
                applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                    .edit().putBoolean("flutter.timer_active", true).apply()
                // Preferences are loaded first so the intent extras below override them; an extra
                // that is absent leaves the loaded value in place.
                loadSettings(force = true)

                if (intent.hasExtra("intervalMinutes")) {
                    intervalMinutes = intent.getLongExtra(
                        "intervalMinutes", intervalMinutes
                    )
                    // Kept in sync because postponeBreak reads the interval from breakStats, not
                    // from intervalMinutes.
                    breakStats.intervalMinutes = intervalMinutes
                }
                if (intent.hasExtra("postponeMinutes")) {
                    postponeMinutes = intent.getLongExtra(
                        "postponeMinutes", postponeMinutes
                    )
                }
                if (intent.hasExtra("maxConsecutiveSkips")) {
                    maxConsecutiveSkips = intent.getIntExtra(
                        "maxConsecutiveSkips", maxConsecutiveSkips
                    )
                }
                if (intent.hasExtra("pauseInSelectedApps")) {
                    pauseInSelectedApps = intent.getBooleanExtra(
                        "pauseInSelectedApps",
                        pauseInSelectedApps
                    )
                }
                if (intent.hasExtra("pauseOnMedia")) {
                    pauseOnMedia = intent.getBooleanExtra(
                        "pauseOnMedia",
                        pauseOnMedia
                    )
                }
                if (intent.hasExtra("pauseOnCall")) {
                    pauseOnCall = intent.getBooleanExtra(
                        "pauseOnCall",
                        pauseOnCall
                    )
                }
                if (intent.hasExtra("showWarningNotification")) {
                    showWarningNotification = intent.getBooleanExtra(
                        "showWarningNotification",
                        showWarningNotification
                    )
                }
                if (intent.hasExtra("strictMode")) {
                    strictMode = intent.getBooleanExtra("strictMode", strictMode)
                }
                if (intent.hasExtra("selectedPauseApps")) {
                    selectedPauseApps = intent.getStringArrayListExtra(
                        "selectedPauseApps"
                    )?.toSet() ?: selectedPauseApps
                }

                // Sound prefs are not passed on the Intent; read them from SharedPreferences.
                val prefsForSounds = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                playSoundOnBreakStart = prefsForSounds.getBoolean("flutter.play_sound_break_start", false)
                playSoundOnBreakEnd = prefsForSounds.getBoolean("flutter.play_sound_break_end", false)

                // Writes back the counters that loadSettings just read from preferences.
                saveBreakStats()
                settingsLoaded = true
                val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                // The pause is cleared before the target is computed, so computeNextBreakTime
                // takes its unpaused rules. Example: a stored target already in the past then
                // yields now plus the interval.
                if (intent.getBooleanExtra("resetPauseState", false)) {
                    resetPauseState()
                }
                val now = System.currentTimeMillis()
                val storedNextBreakAt = prefs.getLong("flutter.next_break_at", 0L)
                val targetAt = computeNextBreakTime(storedNextBreakAt, now)
                scheduleBreak(targetAt, showWarningNotification)
            }
            "SHOW_WARNING" -> {
                loadSettings(force = false)
                // A warning arriving while an overlay or countdown is active would be stale, so it
                // is dropped.
                if (overlayShowing || overlayView != null || breakCountdown != null) {
                    Log.d("OverlayService", "Skipping warning; overlay already active")
                    return
                }
                // A true result means the pause logic has taken over, either entering a pause or
                // resuming and rescheduling, so no warning is posted.
                if (tryPauseForActiveState()) return
                if (!showWarningNotification || tryPauseForActiveState()) return
                // Warning notification shown 10 seconds before the break
                val mainIntent = Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                val mainPending = PendingIntent.getActivity(
                    this,
                    0,
                    mainIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val builder = k_2(this, "break_reminder")
                builder.e = k_2.b(getString(R.string.notif_break_soon))
                val warningText = getString(R.string.notif_break_soon_text)
                builder.f = k_2.b(String.format(warningText, 10L))
                builder.t.icon = R.drawable.ic_launcher_foreground
                builder.p = -1
                builder.m = true
                builder.i = 1
                builder.c(Notification.FLAG_AUTO_CANCEL, true)
                builder.g = mainPending
                val notification = builder.a()
                val nm = getSystemService(NotificationManager::class.java)
                // showOverlay cancels notification 1338 when the break starts.
                nm.notify(1338, notification)  // Use different notification ID from ongoing service notification
            }
            "RESCHEDULE_FROM_PREFS" -> {
                // Reload prefs and re-arm the break alarm.
                val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                // Mark the timer active.
                prefs.edit().putBoolean("flutter.timer_active", true).apply()
                // Same recovery as the null-intent path, except that it first marks the timer
                // active, so it works even when the timer had been stopped.
                loadSettings(force = true)
                val now = System.currentTimeMillis()
                val storedNextBreakAt = prefs.getLong("flutter.next_break_at", 0L)
                val targetAt = computeNextBreakTime(storedNextBreakAt, now)
                Log.d(
                    "OverlayService",
                    "RESCHEDULE: intervalMinutes=$intervalMinutes persistedNext=$storedNextBreakAt now=$now targetAt=$targetAt remainingSec=${(targetAt - now) / 1000}",
                )
                scheduleBreak(targetAt, showWarningNotification)
            }
            "RELOAD_SETTINGS" -> {
                // The log prints the interval from before the reload. No alarm is re-armed here,
                // so new settings take effect at the next scheduling.
                Log.d("OverlayService", "RELOAD_SETTINGS: intervalMinutes=$intervalMinutes (alarm unchanged)")
                loadSettings(force = true)
            }
            "SHOW_OVERLAY" -> {
                loadSettings(force = false)
                // A pause, or the end of a pause, reschedules the break instead of showing it now.
                if (tryPauseForActiveState()) return
                showOverlay(null, null)
            }
            "HIDE_OVERLAY" -> hideOverlay(animate = false)
            "STOP_SERVICE" -> {
                // Clear the schedule in memory and prefs, then stop the service.
                resetBreakSchedule(keepPauseState = false)
                resetPauseState()
                overlayTickTask?.let { handler?.removeCallbacks(it) }
                overlayTickTask = null
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
            else -> {
                Log.w("OverlayService", "Received unknown action: ${intent.action}")
            }
        }
    }

    /**
     * Picks the break target. While paused, any stored target is kept even if already past,
     * because resumeFromPause shifts it by the pause length. A future stored target is kept.
     * Otherwise one full interval from now: with 20 minutes and now = 1,000,000 the result is
     * 1,000,000 + 1,200,000 = 2,200,000.
     */
    fun computeNextBreakTime(storedNextBreakAt: Long, now: Long): Long {
        val intervalMs = intervalMinutes * 60 * 1000

        return when {
            pauseState.pausedAtMillis != null && storedNextBreakAt > 0L -> storedNextBreakAt
            storedNextBreakAt > now -> storedNextBreakAt
            else -> now + intervalMs
        }
    }

    /**
     * Builds the PendingIntent for an alarm; cancelAlarms rebuilds the same request code and
     * action so that AlarmManager.cancel matches the alarm that was set.
     */
    fun buildActionIntent(requestCode: Int, action: String): PendingIntent {
        val serviceIntent = Intent(applicationContext, OverlayService::class.java).apply {
            this.action = action
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformApi.foregroundServicePendingIntent(applicationContext, requestCode, serviceIntent)
        } else {
            PendingIntent.getService(
                applicationContext,
                requestCode,
                serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * Request codes 2001 and 2002 must stay the same as in scheduleBreak and showOverlay, or an
     * earlier alarm would no longer be cancelled.
     */
    fun cancelAlarms() {
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        val mainPending = buildActionIntent(2001, "SHOW_OVERLAY")
        am.cancel(mainPending)
        val warnPending = buildActionIntent(2002, "SHOW_WARNING")
        am.cancel(warnPending)
    }

    /**
     * Hides the full-screen overlay and resets audio focus / playback.
     * @param animate When true and animations are enabled, fades and scales the view out before removing it.
     */
    fun hideOverlay(animate: Boolean) {
        // Without a showing overlay or a view whose adding failed, nothing is released here,
        // including audio focus.
        if (!overlayShowing && overlayView == null) return

        // The countdown stops before the view goes, so no later tick reaches a detached view.
        breakCountdown?.cancel()
        breakCountdown = null
        breakEndAt = 0L
        currentMessage = null

        val view = overlayView
        if (view != null) {
            // The fields are cleared before any close animation, so a new overlay can be shown
            // while the old view is still fading; the old view is removed only when the animation
            // ends.
            overlayShowing = false
            overlayView = null
            val removeAfterClose = Runnable { removeOverlayView(view) }
            val useCloseAnimation = animate && OverlayLayout.areAnimationsEnabled(this)
            if (useCloseAnimation) {
                view.animate()
                    .alpha(0f)
                    .scaleX(0.98f)
                    .scaleY(0.98f)
                    .setDuration(180L)
                    .withEndAction(removeAfterClose)
                    .start()
            } else {
                removeAfterClose.run()
            }
        }

        // A media play key is sent only if showOverlay took focus, which it does only when music
        // was playing, so playback resumes only if the break paused it.
        val audioFocus = lazyAudioFocus
        val am = audioFocus.getAudioManager()
        if (audioFocus.hasFocus && am != null) {
            am.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY))
            am.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY))
        }
        audioFocus.hasFocus = false
        val focusManager = audioFocus.getAudioManager()
        if (focusManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val freq = audioFocus.focusRequest
                if (freq != null) PlatformApi.abandonFocus(focusManager, freq)
                audioFocus.focusRequest = null
            } else {
                @Suppress("DEPRECATION")
                focusManager.abandonAudioFocus(null)
            }
        }
        // The end sound plays on every hide that gets this far, including hides triggered by a
        // pause or by a failure to show the overlay.
        if (playSoundOnBreakEnd) {
            playSound(R.raw.break_end)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("OverlayService", "OverlayService destroyed")
        applicationContext.getSharedPreferences(
            "FlutterSharedPreferences", Context.MODE_PRIVATE
        ).getBoolean("flutter.timer_active", true)

        // Pending break tasks and queued messages on both handlers are dropped before the usage
        // thread quits, so nothing runs against a destroyed service.
        overlayTickTask?.let { handler?.removeCallbacks(it) }
        overlayTickTask = null
        handler?.removeCallbacksAndMessages(null)
        val usageTracker = lazyUsageTracker
        usageTracker.handler?.removeCallbacksAndMessages(null)
        usageTracker.thread?.quitSafely()
        usageTracker.handler = null
        usageTracker.thread = null

        breakCountdown?.cancel()
        // hideOverlay returns early when no overlay exists, so audio focus is released again below
        // whether or not an overlay was showing.
        hideOverlay(animate = false)
        (lazyAudioFocus as AudioFocusHelper).let { afh ->
            afh.hasFocus = false
            val am = afh.getAudioManager()
            if (am != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val freq = afh.focusRequest
                    if (freq != null) PlatformApi.abandonFocus(am, freq)
                    afh.focusRequest = null
                } else {
                    @Suppress("DEPRECATION")
                    am.abandonAudioFocus(null)
                }
            }
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        try {
            unregisterReceiver(screenReceiver)
        } catch (e: IllegalArgumentException) {
            // ignored
        }
        windowManager = null
        handler = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Only acts while an overlay is showing with a known end time and message.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!overlayShowing) return

        val breakEnd = breakEndAt.takeIf { it > 0L } ?: return
        val messageText = currentMessage ?: return
        val now = System.currentTimeMillis()

        // A break that ended while the configuration changed is counted as taken and the next one
        // is scheduled one interval from now.
        if (breakEnd <= now) {
            hideOverlay(animate = false)
            recordBreakAction("TAKE_BREAK")
            postponeBreak()
            return
        }

        val view = overlayView
        // An attached view is laid out again for the new configuration, while the countdown keeps
        // running.
        if (view != null) {
            OverlayLayout.layoutOverlay(this, windowManager, view)
            return
        }

        // Otherwise the overlay is rebuilt with the same end time and message; a non-null
        // breakEndTime makes showOverlay skip the pause check, the fade-in and the start sound.
        breakCountdown?.cancel()
        breakCountdown = null

        val old = overlayView
        if (old != null) {
            try {
                windowManager?.removeView(old)
            } catch (e: Exception) {}
        }
        overlayView = null
        overlayShowing = false

        showOverlay(breakEnd, messageText)
    }

    /**
     * A missing flag counts as active, so the service keeps running after the app's task is swiped
     * away unless the timer was explicitly stopped.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val isActive = prefs.getBoolean("flutter.timer_active", true)
        if (!isActive) {
            stopSelf()
        }
    }

    /**
     * Schedules the next break one interval from now. Example: 20 minutes gives now + 1,200,000
     * ms.
     */
    fun postponeBreak() {
        scheduleBreak(System.currentTimeMillis() + breakStats.intervalMinutes * 60 * 1000, showWarningNotification)
    }

    /**
     * keepPauseState = true keeps nextBreakAt in memory and in preferences so resumeFromPause can
     * shift it; false clears it and stores 0.
     */
    fun resetBreakSchedule(keepPauseState: Boolean) {
        cancelPendingTasks()
        cancelAlarms()
        if (!keepPauseState) {
            nextBreakAt = null
        }
        applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit()
            .putLong("flutter.next_break_at", nextBreakAt ?: 0L)
            .apply()
    }

    /**
     * Sets the break target. When not paused, a past target is clamped to now; the target is
     * persisted before the pause check, so a deferred target survives a restart. While not paused
     * it arms handler tasks and RTC_WAKEUP alarms for both the warning and the break.
     */
    fun scheduleBreak(targetAt: Long, warn: Boolean) {
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        val now = System.currentTimeMillis()
        val scheduledTargetAt = if (pauseState.pausedAtMillis == null && targetAt < now) now else targetAt
        nextBreakAt = scheduledTargetAt
        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        prefs.edit().putLong("flutter.next_break_at", nextBreakAt ?: 0L).apply()

        // Earlier alarms and handler tasks are removed first, so only one pending break exists at
        // a time.
        cancelAlarms()
        cancelPendingTasks()

        // While paused, only the break target is persisted; no alarm is set.
        val currentPausedAt = pauseState.pausedAtMillis
        if (currentPausedAt != null) {
            Log.d("OverlayService", "Deferring break alarm while paused: reason=${pauseState.reason} target=$scheduledTargetAt")
            return
        }

        cancelPendingTasks()

        val nowMillis = System.currentTimeMillis()
        val warningDelay = scheduledTargetAt - 10 * 1000 - nowMillis
        // The warning needs more than 10 s of lead time. Example: target 25,000 ms away gives a
        // warning task after 15,000 ms; target 8,000 ms away gives no warning, only the break
        // after 8,000 ms.
        val enableWarning = warn && (scheduledTargetAt - nowMillis > 10 * 1000)
        if (enableWarning) {
            val safeWarningDelay = if (warningDelay < 0) 0L else warningDelay
            val skipTask = OverlayTimerTask(this, scheduledTargetAt, 0)
            pendingSkipTask = skipTask
            handler?.postDelayed(skipTask, safeWarningDelay)
        }

        // Schedule exact break task directly in handler.
        val breakDelay = scheduledTargetAt - nowMillis
        val safeBreakDelay = if (breakDelay < 0) 0L else breakDelay
        val breakTask = OverlayTimerTask(this, scheduledTargetAt, 1)
        pendingBreakTask = breakTask
        handler?.postDelayed(breakTask, safeBreakDelay)

        val warnAt = scheduledTargetAt - 10 * 1000
        // Uses the now taken at method start; with less than 10 s left, only the break alarm is
        // set.
        if (warn && warnAt > now) {
            val warnPending = buildActionIntent(2002, "SHOW_WARNING")
            Log.d("OverlayService", "Scheduling break warning at $warnAt for target=$scheduledTargetAt")
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, warnAt, warnPending)
        } else {
            Log.d("OverlayService", "Skipping warning schedule; remaining <= warning offset")
        }

        val mainPending = buildActionIntent(2001, "SHOW_OVERLAY")

        // setAndAllowWhileIdle lets the alarm fire during device idle, but the system may deliver
        // it later than requested.
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTargetAt, mainPending)
    }

    /**
     * Removing a task that has already run or was never posted does nothing, so this can be called
     * repeatedly.
     */
    fun cancelPendingTasks() {
        pendingSkipTask?.let { handler?.removeCallbacks(it) }
        pendingBreakTask?.let { handler?.removeCallbacks(it) }
        pendingSkipTask = null
        pendingBreakTask = null
    }

    /**
     * Reloads every setting and counter from preferences unless settings are already loaded and
     * force is false. Integer values are read as Long and narrowed to Int.
     */
    fun loadSettings(force: Boolean) {
        if (settingsLoaded && !force) return
        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        intervalMinutes = prefs.getLong("flutter.interval_minutes", 20L)
        breakStats.intervalMinutes = intervalMinutes
        breakStats.breakDurationSeconds = prefs.getLong("flutter.break_duration", 30L)
        breakStats.breaks = prefs.getLong("flutter.breaks", 0).toInt()
        breakStats.skipped = prefs.getLong("flutter.skipped", 0).toInt()
        breakStats.postponed = prefs.getLong("flutter.postponed", 0).toInt()
        breakStats.consecutiveSkipsOrPostpones =
            prefs.getLong("flutter.consecutiveSkipsOrPostpones", 0).toInt()
        maxConsecutiveSkips = prefs.getLong("flutter.maxConsecutiveSkips", 2).toInt()
        showWarningNotification = prefs.getBoolean("flutter.show_warning_notification", true)
        strictMode = prefs.getBoolean("flutter.strict_mode", false)
        playSoundOnBreakStart = prefs.getBoolean("flutter.play_sound_break_start", false)
        playSoundOnBreakEnd = prefs.getBoolean("flutter.play_sound_break_end", false)
        pauseOnMedia = prefs.getBoolean("flutter.pause_on_media", false)
        pauseOnCall = prefs.getBoolean("flutter.pause_on_call", true)
        pauseInSelectedApps = prefs.getBoolean("flutter.pause_in_selected_apps", false)
        // The app list is a string set under a key without the flutter prefix.
        selectedPauseApps = prefs.getStringSet("eye_saver.selected_pause_apps", emptySet()) ?: emptySet()
        // Clears the last foreground-app result, so an "app" pause has to be detected again by a
        // new check.
        val usageTracker = (lazyUsageTracker as TimerService)
        usageTracker.running = false
        usageTracker.lastTickMillis = 0L
        postponeMinutes = prefs.getLong("flutter.postpone_minutes", 5L)
        settingsLoaded = true
    }

    /**
     * Only the four counters are saved; interval and break duration stay as they are in
     * preferences.
     */
    fun saveBreakStats() {
        applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit()
            .putLong("flutter.breaks", breakStats.breaks.toLong())
            .putLong("flutter.skipped", breakStats.skipped.toLong())
            .putLong("flutter.postponed", breakStats.postponed.toLong())
            .putLong("flutter.consecutiveSkipsOrPostpones", breakStats.consecutiveSkipsOrPostpones.toLong())
            .apply()
    }

    fun resetPauseState() {
        pauseState = TimerPauseState()
        savePauseState()
    }

    /**
     * Null timestamps are stored as 0 and a null reason as an empty string; onCreate reads these
     * keys back.
     */
    fun savePauseState() {
        applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit()
            .putLong("flutter.paused_at", pauseState.pausedAtMillis ?: 0L)
            .putLong("flutter.screen_paused_at", pauseState.screenPausedAtMillis ?: 0L)
            .putBoolean("flutter.long_screen_pause_seen", pauseState.longScreenPauseSeen)
            .putString("flutter.pause_reason", pauseState.reason ?: "")
            .apply()
    }

    /**
     * Returns the first active pause reason in priority order: screen, then call, then media, then
     * selected app, or null if none applies.
     */
    fun getPauseReason(): String? {
        val screenMonitor = lazyScreenMonitor as DeviceLockChecker
        val usageTracker = lazyUsageTracker as TimerService
        val audioFocus = lazyAudioFocus as AudioFocusHelper
        if (screenMonitor.isScreenOffOrLocked()) return "screen"
        if (pauseOnCall) {
            val am = screenMonitor.context.getSystemService(AUDIO_SERVICE) as? AudioManager
            val mode = am?.mode ?: AudioManager.MODE_NORMAL
            // A ringing phone also pauses, not only an active call.
            if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_RINGTONE) {
                return "call"
            }
        }
        if (pauseOnMedia) {
            val am = audioFocus.getAudioManager()
            if (am?.isMusicActive == true) return "media"
        }
        // The foreground-app check is asynchronous: a task is posted to the usage thread at most
        // once every 2,500 ms while none is pending, and the result it leaves counts for 10,000
        // ms. Example: a result 3,000 ms old with running true returns "app" and also posts a new
        // check.
        if (pauseInSelectedApps) {
            val selectedApps = selectedPauseApps
            if (selectedApps.isEmpty()) {
                // With no apps selected, any earlier "app" result is cleared so it cannot keep the
                // timer paused.
                usageTracker.running = false
                usageTracker.lastTickMillis = 0L
            } else {
                val now = System.currentTimeMillis()
                // Start a background foreground-app check unless one is pending or a recent result exists.
                if (!usageTracker.paused && now - usageTracker.lastTickMillis >= 2500L) {
                    val usageHandler = usageTracker.handler
                    if (usageHandler != null) {
                        // A copy of the set is handed to the background thread, so later changes
                        // to selectedPauseApps do not affect a check already queued.
                        val selectedSnapshot = selectedApps.toSet()
                        usageTracker.paused = true
                        usageHandler.post(TaskRunnable(usageTracker, 6, selectedSnapshot))
                    }
                }
                if (usageTracker.running && now - usageTracker.lastTickMillis <= 10000L) {
                    return "app"
                }
            }
        }
        return null
    }

    /**
     * Records a pause with the given reason. The first pausedAt is kept across reason changes, so
     * resume adds back the whole paused time. A screen pause lasting at least 60 s is remembered
     * in longScreenPauseSeen before its timestamp is dropped. Example: screen off at t and a call
     * at t + 90,000 gives screenPausedAt null and longScreenPauseSeen true.
     */
    fun enterPause(reason: String) {
        val previous = pauseState
        val wasPaused = previous.pausedAtMillis != null
        val previousReason = previous.reason
        val now = System.currentTimeMillis()
        val previousScreenPausedAt = previous.screenPausedAtMillis
        val currentScreenLockedForLongEnough =
            reason != "screen"
                && previousScreenPausedAt != null
                && now - previousScreenPausedAt >= screenResetThresholdMs
        val pausedAt = previous.pausedAtMillis ?: now
        val screenPausedAt = if (reason == "screen") {
            previous.screenPausedAtMillis ?: now
        } else {
            null
        }
        pauseState = TimerPauseState(
            pausedAt,
            screenPausedAt,
            reason,
            previous.longScreenPauseSeen || currentScreenLockedForLongEnough
        )
        savePauseState()

        // Only the first entry into a pause cancels alarms and tasks; nextBreakAt is kept for the
        // later shift.
        if (!wasPaused) {
            resetBreakSchedule(keepPauseState = true)
        }
        if (overlayShowing) {
            hideOverlay(animate = false)
        }
        // The ongoing notification is updated only when a pause starts or its reason changes.
        if (!wasPaused || previousReason != reason) {
            val notification = buildNotification(reason)
            getSystemService(NotificationManager::class.java).notify(1337, notification)
        }

        val screenMonitor = lazyScreenMonitor as DeviceLockChecker
        if (screenMonitor.isScreenOffOrLocked()) {
            nextCheckDelayMs = pausedCheckDelayMs
        }
    }

    /**
     * Ends a pause if no reason is active any more, otherwise refreshes the pause. A screen-off of
     * at least 60 s, now or at any point in the pause, starts a fresh interval. Otherwise the old
     * target moves later by the paused time. Example: a 120,000 ms call pause with target T
     * reschedules at T + 120,000.
     */
    fun resumeFromPause() {
        val reason = getPauseReason()
        if (reason != null) {
            enterPause(reason)
            return
        }

        nextCheckDelayMs = idleRetryDelayMs
        val notification = buildNotification(null)
        getSystemService(NotificationManager::class.java).notify(1337, notification)

        // The pause state is cleared before scheduleBreak, because scheduleBreak sets no alarm
        // while pausedAtMillis is non-null.
        loadSettings(force = false)

        val prefs = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val previous = pauseState
        val pausedAt = previous.pausedAtMillis
        val decision = if (pausedAt != null) {
            val screenPausedAt = previous.screenPausedAtMillis
            val screenPausedLongEnough = screenPausedAt != null && now - screenPausedAt >= screenResetThresholdMs
            TimerResumeDecision(
                (now - pausedAt).coerceAtLeast(0L),
                previous.longScreenPauseSeen || screenPausedLongEnough
            )
        } else {
            null
        }

        if (decision == null) {
            // Nothing was paused; clear any stale state.
            resetPauseState()
            return
        }

        resetPauseState()

        if (decision.startFreshInterval) {
            nextBreakAt = null
            prefs.edit().putLong("flutter.next_break_at", 0L).apply()
            scheduleBreak(now + intervalMinutes * 60 * 1000, showWarningNotification)
            return
        }

        val storedPersistedNextBreakAt = prefs.getLong("flutter.next_break_at", 0L)
        // After a restart, nextBreakAt may only exist in preferences, so it is restored from
        // there.
        if (nextBreakAt == null && storedPersistedNextBreakAt > 0L) {
            nextBreakAt = storedPersistedNextBreakAt
        }

        val baseTargetAt = nextBreakAt ?: storedPersistedNextBreakAt.takeIf { it > 0L }

        // Without any stored target, the break falls a full interval from now.
        if (baseTargetAt == null) {
            scheduleBreak(now + intervalMinutes * 60 * 1000, showWarningNotification)
            return
        }

        scheduleBreak(baseTargetAt + decision.pausedDurationMillis, showWarningNotification)
    }

    /**
     * Returns true when the pause logic has taken over: a reason is active, or a pause just ended
     * and resumeFromPause rescheduled the break. Callers then skip their own work, so an overlay
     * due at the end of a pause is shifted rather than shown.
     */
    fun tryPauseForActiveState(): Boolean {
        val reason = getPauseReason()
        if (reason != null) {
            enterPause(reason)
            return true
        }
        if (pauseState.pausedAtMillis != null) {
            resumeFromPause()
            return true
        }
        return false
    }

    /**
     * Builds the ongoing service notification, whose text reflects the pause reason, with a tap
     * that opens MainActivity. The same ID 1337 is reused everywhere, so each call replaces the
     * one shown.
     */
    fun buildNotification(reason: String?): Notification {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val mainPending = PendingIntent.getActivity(
            this,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val contentText = when (reason) {
            "media" -> getString(R.string.service_text_paused_media)
            "call" -> getString(R.string.service_text_paused_call)
            "app" -> getString(R.string.service_text_paused_app)
            "screen" -> getString(R.string.service_text_screen_off)
            null -> getString(R.string.service_text_watching)
            else -> getString(R.string.service_text_watching)
        }

        val builder = k_2(this, "eye_saver_service")
        builder.e = k_2.b(getString(R.string.service_title))
        builder.f = k_2.b(contentText)
        builder.t.icon = R.drawable.ic_launcher_foreground
        builder.p = -1
        builder.m = true
        builder.c(2, true)
        builder.r = 1
        builder.i = 1
        builder.n = Notification.CATEGORY_SERVICE
        builder.g = mainPending
        builder.c(Notification.FLAG_AUTO_CANCEL, false)
        builder.c(8, true)
        return builder.a()
    }

    /**
     * Promotes the service with the ongoing notification. On Android S and later, a refused
     * promotion from the background throws ForegroundServiceStartNotAllowedException; that
     * exception and a SecurityException stop the service and return false, while any other
     * IllegalStateException is rethrown.
     */
    fun startForegroundSafely(): Boolean {
        return try {
            startForeground(1337, buildNotification(null))
            true
        } catch (e: IllegalStateException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                e is ForegroundServiceStartNotAllowedException
            ) {
                Log.w(
                    "OverlayService",
                    "Foreground promotion rejected; service will wait for the next allowed start",
                    e,
                )
                stopSelf()
                false
            } else {
                throw e
            }
        } catch (e: SecurityException) {
            Log.e("OverlayService", "Foreground promotion denied", e)
            stopSelf()
            false
        }
    }

    /**
     * Shows the break overlay. A null breakEndTime starts a new break of breakDurationSeconds
     * after a pause check; a non-null one restores a break with that end time and message. If any
     * step fails, the overlay is hidden and the break is moved one interval later.
     */
    fun showOverlay(breakEndTime: Long?, message: String?) {
        val lastMessageIndices = recentMessageIndices
        val stats = breakStats
        if (overlayShowing) return

        val resuming = breakEndTime != null
        if (!resuming) {
            openPremiumPending = false
            if (tryPauseForActiveState()) return
        }

        // The warning task and alarm are no longer needed once the break itself is showing.
        val skipWarningTask = pendingSkipTask
        if (skipWarningTask != null) {
            handler?.removeCallbacks(skipWarningTask)
        }
        pendingSkipTask = null
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        am.cancel(buildActionIntent(2002, "SHOW_WARNING"))
        // Clear the small break-soon warning (ID 1338) that fires ~10s before overlay.
        getSystemService(NotificationManager::class.java).cancel(1338)

        // Take audio focus and pause active music for the break
        val audioFocusManager = lazyAudioFocus as AudioFocusHelper
        val soundManager = audioFocusManager.getAudioManager()
        // Focus is taken only when music is playing; setting hasFocus is what later makes
        // hideOverlay resume playback.
        if (soundManager != null && soundManager.isMusicActive) {
            val focusManager = audioFocusManager.getAudioManager()
            if (focusManager != null) {
                audioFocusManager.hasFocus = true

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val attributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                    val focusRequest = PlatformApi.newAudioFocusBuilder()
                        .setAudioAttributes(attributes)
                        .setOnAudioFocusChangeListener(NoOpAudioFocusListener())
                        .build()
                    audioFocusManager.focusRequest = focusRequest
                    PlatformApi.requestFocus(focusManager, focusRequest)
                } else {
                    @Suppress("DEPRECATION")
                    focusManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                }
                focusManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
                focusManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE))
            }
        }

        getSystemService(NotificationManager::class.java).cancel(1338)

        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        // FLAG_NOT_FOCUSABLE keeps key input going to the window below, and FLAG_KEEP_SCREEN_ON
        // keeps the display awake during the break.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            PixelFormat.TRANSLUCENT
        )
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        overlayView = inflater.inflate(R.layout.overlay_view, null)
        val view = overlayView

        if (view != null) {
            // Keep the screen awake while the overlay is shown
            view.keepScreenOn = true
            
            // Layout is applied before the view is added, the same call onConfigurationChanged
            // uses for later changes.
            OverlayLayout.layoutOverlay(this, windowManager, view)

            try {
                windowManager?.addView(view, params)
                overlayShowing = true

                if (!resuming && OverlayLayout.areAnimationsEnabled(this)) {
                    view.alpha = 0f
                    view.scaleX = 0.98f
                    view.scaleY = 0.98f
                    view.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(250)
                        .start()
                }

                if (playSoundOnBreakStart && !resuming) {
                    playSound(R.raw.break_start)
                }

                val tips = resources.getStringArray(R.array.break_messages)
                // Picks a tip not shown in the current cycle. Example: with 5 tips and 5 recorded
                // indices, the list is cleared and any index can be drawn. An empty tips array
                // makes nextInt throw, which lands in the catch below.
                val reorganizedMessage = message ?: run {
                    if (lastMessageIndices.size >= tips.size) {
                        lastMessageIndices.clear()
                    }
                    var nextRand = random.nextInt(tips.size)
                    while (lastMessageIndices.contains(nextRand)) {
                        nextRand = random.nextInt(tips.size)
                    }
                    lastMessageIndices.add(nextRand)
                    tips[nextRand]
                }
                currentMessage = reorganizedMessage
                view.findViewById<TextView>(R.id.messageText)?.text = reorganizedMessage

                // Load guide mode and blink flag for this tip; out-of-range indices fall back
                // to no guide and no blink.
                val messageIndex = tips.indexOf(reorganizedMessage)
                val guideModes = resources.getIntArray(R.array.break_animation_modes)
                val guideMode = guideModes.getOrElse(messageIndex) { 0 }
                breakGuide = when (guideMode) {
                    1 -> AnimationMode.BREATHE
                    2 -> AnimationMode.ORBIT_CLOCKWISE
                    3 -> AnimationMode.ORBIT_COUNTERCLOCKWISE
                    4 -> AnimationMode.SIDE_TO_SIDE
                    5 -> AnimationMode.FAR_POINT
                    else -> AnimationMode.NONE
                }
                val blinkFlags = resources.getIntArray(R.array.break_animation_blink)
                breakGuideBlink = blinkFlags.getOrElse(messageIndex) { 0 } == 1

                val overlayAnimator = lazyOverlayAnimator as RewardAdBanner
                overlayAnimator.bindRewardButton(view, openPremiumPending)

                // Determine if the skip/postpone limit is reached
                val isAtLimit = stats.consecutiveSkipsOrPostpones >= maxConsecutiveSkips

                // Show/hide buttons and warning based on state and strict mode
                val actionButtons = view.findViewById<View>(R.id.action_buttons)
                val warningText = view.findViewById<TextView>(R.id.postponeWarning)

                // Strict mode hides skip and postpone whatever the count is.
                if (strictMode) {
                    actionButtons?.visibility = View.GONE
                    warningText?.text = getString(R.string.strict_mode_active)
                    warningText?.setTextColor(getColor(R.color.alert_warning))
                    warningText?.visibility = View.VISIBLE
                } else if (isAtLimit) {
                    actionButtons?.visibility = View.GONE
                    warningText?.text = getString(R.string.skip_limit_reached)
                    warningText?.setTextColor(getColor(R.color.error_color))
                    warningText?.visibility = View.VISIBLE
                } else {
                    if (stats.consecutiveSkipsOrPostpones == maxConsecutiveSkips - 1) {
                        actionButtons?.visibility = View.VISIBLE
                        warningText?.text = getString(R.string.skip_warning_last)
                        warningText?.setTextColor(getColor(R.color.alert_warning))
                        warningText?.visibility = View.VISIBLE
                    } else {
                        actionButtons?.visibility = View.VISIBLE
                        warningText?.visibility = View.GONE
                    }
                }

                val countDownView = view.findViewById<TextView>(R.id.timerText)
                val now = System.currentTimeMillis()
                // A new 30-second break ends at now + 30,000; totalMs is at least 1, so the
                // progress division below cannot divide by zero.
                val safeBreakEnd = breakEndTime ?: (now + stats.breakDurationSeconds * 1000)
                breakEndAt = safeBreakEnd
                val initialDurationMs = (safeBreakEnd - now).coerceAtLeast(0)
                val totalMs = (stats.breakDurationSeconds * 1000).coerceAtLeast(1)

                val durationSeconds = stats.breakDurationSeconds.toInt()
                view.findViewById<TextView>(R.id.break_duration_text)?.text =
                    resources.getQuantityString(R.plurals.break_duration_seconds, durationSeconds, durationSeconds)

                val breakGuideView = view.findViewById<BreakGuideView>(R.id.breakGuideView)
                if (breakGuideView != null) {
                    val guide = breakGuide
                    val animationsOn = OverlayLayout.areAnimationsEnabled(this)
                    breakGuideView.mode = guide
                    breakGuideView.guideAnimator?.cancel()
                    breakGuideView.guideAnimator = null
                    breakGuideView.phase = 0f
                    breakGuideView.invalidate()
                    if (animationsOn && guide != AnimationMode.NONE) {
                        val startedAt = SystemClock.uptimeMillis()
                        breakGuideView.guideAnimator =
                            BreakGuideView.startLoopingAnimator(BreakGuideSpinUpdater(breakGuideView, startedAt))
                    }
                }
                if (breakGuideView != null) {
                    val endAt = breakEndAt
                    val animationsOn = OverlayLayout.areAnimationsEnabled(this)
                    breakGuideView.progressAnimator?.cancel()
                    breakGuideView.progressAnimator = null
                    val progressNow = System.currentTimeMillis()
                    // Fraction of the break still left, clamped to [0, 1]. Example: a restored
                    // break with 12,000 ms left of 30,000 starts at 0.4.
                    breakGuideView.remaining = if (totalMs <= 0L) {
                        0f
                    } else {
                        ((endAt - progressNow).toFloat() / totalMs).coerceIn(0f, 1f)
                    }
                    breakGuideView.invalidate()
                    if (animationsOn && !(breakGuideView.remaining <= 0f)) {
                        breakGuideView.progressAnimator =
                            BreakGuideView.startLoopingAnimator(BreakGuideFadeUpdater(breakGuideView, endAt, totalMs))
                    }
                }

                // The countdown runs from the time actually left, which is less than totalMs for a
                // restored break.
                breakCountdown = BreakCountdownTimer(initialDurationMs, this, countDownView, breakGuideView, totalMs, view).start()

                // Both buttons receive isAtLimit as computed when this overlay was built.
                view.findViewById<Button>(R.id.breakButton)?.setOnClickListener(OverlayClickListener(this, isAtLimit, 0))

                view.findViewById<Button>(R.id.postponeButton)?.text =
                    resources.getQuantityString(R.plurals.postpone_for_minutes, postponeMinutes.toInt(), postponeMinutes.toInt())
                view.findViewById<Button>(R.id.postponeButton)?.setOnClickListener(OverlayClickListener(this, isAtLimit, 1))
            } catch (e: Exception) {
                Log.e("OverlayService", "Error showing overlay: ${e.message}", e)
                hideOverlay(animate = false)
                postponeBreak()
            }
        }
    }

    /**
     * Updates the counters for TAKE_BREAK, SKIP or POSTPONE; a break taken resets the consecutive
     * count, while a skip or postpone raises it. Any other action leaves the counters unchanged
     * but is still saved and reported. The result is sent to MainActivity's channel if it is set.
     */
    fun recordBreakAction(action: String) {
        val stats = breakStats
        when (action) {
            "TAKE_BREAK" -> {
                stats.breaks++
                stats.consecutiveSkipsOrPostpones = 0
            }
            "SKIP" -> {
                stats.skipped++
                stats.consecutiveSkipsOrPostpones++
            }
            "POSTPONE" -> {
                stats.postponed++
                stats.consecutiveSkipsOrPostpones++
            }
        }
        saveBreakStats()
        val actionData = mapOf(
            "action" to action,
            "breaks" to stats.breaks,
            "skipped" to stats.skipped,
            "postponed" to stats.postponed,
            "consecutiveSkipsOrPostpones" to stats.consecutiveSkipsOrPostpones,
        )
        MainActivity.channel?.invokeMethod("overlayAction", actionData, null)
        // Cleared before launching, so the premium screen opens at most once per request.
        if (openPremiumPending) {
            openPremiumPending = false
            try {
                val launchIntent = Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("show_premium", true)
                }
                startActivity(launchIntent)
            } catch (e: Exception) {
                Log.w("OverlayService", "Unable to open Premium screen", e)
            }
        }
    }

    fun playSound(resId: Int) {
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, and the sound
            // is then silently skipped.
            val mediaPlayer = MediaPlayer.create(applicationContext, resId) ?: return
            mediaPlayer.setOnCompletionListener(MediaCompletionListener())
            mediaPlayer.start()
        } catch (e: Exception) {
            Log.e("OverlayService", "Error playing custom sound", e)
        }
    }

    /**
     * WindowManager.removeView throws IllegalArgumentException for a view that is not attached,
     * which can happen when a removal runs after the view is already gone.
     */
    fun removeOverlayView(view: View) {
        try {
            windowManager?.removeView(view)
        } catch (e: IllegalArgumentException) {
            Log.w("OverlayService", "Attempted to remove non-existent overlay view: ${e.message}")
        }
    }

    companion object {
        const val NONE_FLAG = 0
    }
}
