/*
 * Maps each of thirty numbered constants to one named measurement setting and returns its current
 * value from get(). Each constant stores only its index. get() switches on that index, touches
 * FlagRegistry.flags and a d1_2 or P1_2 holder, then asks f1_2.a or R1_2.a for a flag object built
 * from the setting's name, a literal value and a small integer, and reads it. Depending on the
 * case the result is an Integer, Long, String, Boolean or Double, so callers must know which type
 * their constant yields. The double test flag is instead created lazily in a shared
 * AtomicReferenceArray slot.
 */
package app.flags;

import com.google.android.gms.internal.measurement.E2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.b6;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e6;
import com.google.android.gms.internal.measurement.f1_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** Supplies the current value of one measurement config flag per constant. */
public final class ConfigFlag implements ValueSupplier {

  /**
   * Each constant's index selects its case in get(); indices run 0 through 29 in declaration
   * order, and the last one is served by the default branch.
   */
  public static final ConfigFlag MAX_PUBLIC_EVENTS_PER_DAY = new ConfigFlag(0);
  public static final ConfigFlag MAX_REALTIME_EVENTS_PER_DAY = new ConfigFlag(1);
  public static final ConfigFlag UPLOAD_URL = new ConfigFlag(2);
  public static final ConfigFlag SGTM_UPLOAD_APPS_LIST = new ConfigFlag(3);
  public static final ConfigFlag SGTM_RETRY_INTERVAL = new ConfigFlag(4);
  public static final ConfigFlag SGTM_RETRY_MAX_WAIT = new ConfigFlag(5);
  public static final ConfigFlag SGTM_BATCH_RETRY_MAX_WAIT = new ConfigFlag(6);
  public static final ConfigFlag SGTM_MAX_QUEUED_BATCHES = new ConfigFlag(7);
  public static final ConfigFlag SGTM_MIN_DELAY_AFTER_STARTUP = new ConfigFlag(8);
  public static final ConfigFlag SGTM_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag(9);
  public static final ConfigFlag CONFIG_CACHE_TIME = new ConfigFlag(10);
  public static final ConfigFlag UPLOAD_WINDOW_INTERVAL = new ConfigFlag(11);
  public static final ConfigFlag REALTIME_UPLOAD_INTERVAL = new ConfigFlag(12);
  public static final ConfigFlag UPLOAD_MINIMUM_DELAY = new ConfigFlag(13);
  public static final ConfigFlag STALE_DATA_DELETION_INTERVAL = new ConfigFlag(14);
  public static final ConfigFlag INITIAL_UPLOAD_DELAY_TIME = new ConfigFlag(15);
  public static final ConfigFlag UPLOAD_RETRY_TIME = new ConfigFlag(16);
  public static final ConfigFlag UPLOAD_MAX_QUEUE_TIME = new ConfigFlag(17);
  public static final ConfigFlag MAX_CURRENCY_TRACKED = new ConfigFlag(18);
  public static final ConfigFlag IDLE_DISCONNECT_MILLIS = new ConfigFlag(19);
  public static final ConfigFlag TEST_BOOLEAN_FLAG = new ConfigFlag(20);
  public static final ConfigFlag URL_AUTHORITY = new ConfigFlag(21);
  public static final ConfigFlag TEST_CACHED_LONG_FLAG = new ConfigFlag(22);
  public static final ConfigFlag TEST_DOUBLE_FLAG = new ConfigFlag(23);
  public static final ConfigFlag MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = new ConfigFlag(24);
  public static final ConfigFlag MAX_BUNDLES_PER_ITERATION = new ConfigFlag(25);
  public static final ConfigFlag REDACTION_APP_INSTANCE_ID_TTL = new ConfigFlag(26);
  public static final ConfigFlag MIN_AD_SERVICES_VERSION = new ConfigFlag(27);
  public static final ConfigFlag URI_SCHEME = new ConfigFlag(28);
  public static final ConfigFlag URI_PATH = new ConfigFlag(29);

  /**
   * Switch key for get(); it is set once in the constructor and never changed.
   */
  public final int index;

  /**
   * Any int is accepted without checks, so an instance built with an index outside 0 to 28 (for
   * example 30 or -1) reads the same URI path setting as URI_PATH.
   */
  public ConfigFlag(int index) {
    this.index = index;
  }

  // Each case first reads the flag registry so that its class is initialized.
  @Override
  public final Object get() {
    // Cases 20, 22 and 23 prime P1_2.w and read from R1_2.a; every other case primes d1_2.w and
    // reads from f1_2.a. The boxed type returned differs per case, so the caller must cast to the
    // type its constant yields.
    switch (this.index) {
      case 0: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        // f1_2.a.f takes a long literal, the setting name and a small integer, and the flag it
        // returns yields a Long from get().
        Long value = (Long) f1_2.a.f(50000L,
                "measurement.upload.max_public_events_per_day", 72).get();
        // Narrowing keeps the low 32 bits of the long, so 50000 stays 50000 but a value above
        // Integer.MAX_VALUE would come back wrapped; cases 1, 7, 18, 24, 25 and 27 convert the
        // same way.
        return Integer.valueOf((int) value.longValue());
      }
      case 1: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long) f1_2.a.f(10L,
                "measurement.upload.max_realtime_events_per_day", 74).get();
        return Integer.valueOf((int) value.longValue());
      }
      case 2: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        // String settings go through f1_2.a.i, whose argument order is integer, name, then string
        // literal, unlike the long form f.
        return (String) f1_2.a.i(78,
                "measurement.upload.url",
                "https://app-measurement.com/a").get();
      }
      case 3: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (String) f1_2.a.i(44,
                "measurement.sgtm.service_upload_apps_list",
                "").get();
      }
      case 4: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        // Long settings are returned boxed exactly as read, with no narrowing.
        return (Long)
            f1_2.a.f(600000L, "measurement.sgtm.upload.retry_interval", 51)
                .get();
      }
      case 5: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(21600000L, "measurement.sgtm.upload.retry_max_wait", 52)
                .get();
      }
      case 6: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(21600000L, "measurement.sgtm.batch.retry_max_wait", 43).get();
      }
      case 7: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long) f1_2.a.f(5000L,
                "measurement.sgtm.upload.max_queued_batches", 47).get();
        return Integer.valueOf((int) value.longValue());
      }
      case 8: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(
                    5000L, "measurement.sgtm.upload.min_delay_after_startup", 50)
                .get();
      }
      case 9: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(600000L,
                "measurement.sgtm.upload.min_delay_after_background", 48).get();
      }
      case 10: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(86400000L, "measurement.config.cache_time", 5).get();
      }
      case 11: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(3600000L, "measurement.upload.window_interval", 79).get();
      }
      case 12: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(10000L,
                "measurement.upload.realtime_upload_interval", 33).get();
      }
      case 13: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(500L, "measurement.upload.minimum_delay", 28).get();
      }
      case 14: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(86400000L,
                "measurement.upload.stale_data_deletion_interval", 53).get();
      }
      case 15: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(15000L,
                "measurement.upload.initial_upload_delay_time", 64).get();
      }
      case 16: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long)
            f1_2.a.f(1800000L, "measurement.upload.retry_time", 77).get();
      }
      case 17: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(518400000L,
                "measurement.upload.max_queue_time", 73).get();
      }
      case 18: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long)
            f1_2.a.f(4L, "measurement.lifetimevalue.max_currency_tracked", 17)
                .get();
        return Integer.valueOf((int) value.longValue());
      }
      case 19: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(5000L,
                "measurement.service_client.idle_disconnect_millis", 36).get();
      }
      case 20: {
        List registeredFlags = FlagRegistry.flags;
        P1_2.w.get();
        // The boolean test flag uses R1_2.a.b with an int, the name and a boolean literal.
        return (Boolean) R1_2.a.b(0,
                "measurement.test.boolean_flag",
                false).get();
      }
      case 21: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (String)
            f1_2.a
                .i(7, "measurement.config.url_authority", "app-measurement.com")
                .get();
      }
      case 22: {
        List registeredFlags = FlagRegistry.flags;
        P1_2.w.get();
        // The cached long test flag comes from R1_2.a rather than f1_2.a, but it still yields a
        // Long.
        return (Long)
            R1_2.a.f(-1L, "measurement.test.cached_long_flag", 1).get();
      }
      case 23: {
        List registeredFlags = FlagRegistry.flags;
        P1_2.w.get();
        // Unlike the other cases, the double test flag is not fetched through a factory call. It
        // is looked up in slot 2 of the AtomicReferenceArray kept in R1_2.a.w.
        E2_2 testFlags = R1_2.a;
        AtomicReferenceArray flagCache = (AtomicReferenceArray) testFlags.w;
        e6 flag = (e6) flagCache.get(2);
        // A null slot means no flag has been stored there yet.
        if (flag == null) {
          // Create the flag lazily; if another thread stored one first, use that one.
          config.FlagSource source = (config.FlagSource) ((N2_2) testFlags.x).w;
          flag = new b6("measurement.test.double_flag", source);
          do {
            // compareAndSet stores the new flag only while the slot is still null, so when threads
            // race only the first store succeeds and this path never overwrites a set slot; the
            // winner reads its own flag directly.
            if (flagCache.compareAndSet(2, null, flag)) {
              return (Double) flag.get();
            }
          } while (flagCache.get(2) == null);
          // Reread the slot to use the flag that another thread stored.
          flag = (e6) flagCache.get(2);
        }
        // Reached when the flag was already cached, or after adopting the one that another thread
        // stored.
        return (Double) flag.get();
      }
      case 24: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long) f1_2.a.f(27L,
                "measurement.upload.max_item_scoped_custom_parameters", 23)
                .get();
        return Integer.valueOf((int) value.longValue());
      }
      case 25: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long) f1_2.a.f(100L,
                "measurement.max_bundles_per_iteration", 3).get();
        return Integer.valueOf((int) value.longValue());
      }
      case 26: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (Long) f1_2.a.f(7200000L,
                "measurement.redaction.app_instance_id.ttl", 62)
                .get();
      }
      case 27: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        Long value = (Long) f1_2.a.f(7L,
                        "measurement.rb.attribution.client.min_ad_services_version",
                        26)
                .get();
        return Integer.valueOf((int) value.longValue());
      }
      case 28: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (String)
            f1_2.a.i(60, "measurement.rb.attribution.uri_scheme",
                    "https").get();
      }
      // Covers index 29 and every index not matched above, including negative ones.
      default: {
        List registeredFlags = FlagRegistry.flags;
        d1_2.w.get();
        return (String) f1_2.a.i(58,
                "measurement.rb.attribution.uri_path",
                "privacy-sandbox/register-app-conversion").get();
      }
    }
  }
}
