/*
 * The library code that R8 merged into app.push.NotificationHelper (Compose runtime/text/geometry,
 * androidx.webkit, Sentry's no-op client report recorder, a Firebase component factory, the
 * datatransport scheduler config), moved here from that file unchanged. It reaches library
 * internals the served versions do not have, and nothing calls it: the pom keeps this file out of
 * the build (see the README).
 */
package app.push

import app.image.BitmapLoader
import arrays.ArrayUtils
import collection.MutableVector
import components.ComponentContainer
import components.ComponentFactory
import font.Font
import font.FontFamily
import geometry.CornerRadius
import geometry.RoundRect
import inject.Provider
import notification.NotificationBuilder
import runtime.Composer
import runtime.DerivedStateObserver
import runtime.MutableState
import runtime.MutationPolicy
import runtime.SnapshotLocals
import runtime.SnapshotMutableState
import runtime.SnapshotStates
import runtime.StructuralEqualityPolicy
import scheduling.ConfigValue
import scheduling.SchedulerConfig
import scheduling.Scheduling
import time.EventClock
import transport.Priority
import webfeature.FeatureRegistry
import webfeature.WebFeature
import webfeature.WebFeatures

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.orhanobut.hawk.Hawk

import io.sentry.DataCategory
import io.sentry.SentryEnvelope
import io.sentry.SentryEnvelopeItem
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.IClientReportRecorder

import ir.obverio.R

import java.util.Arrays
import java.util.Collections
import java.util.HashSet

/**
 * Assorted helpers; also serves as a no-op client report recorder, a component factory
 * and a scheduler config provider.
 */
public object NotificationHelperLibraryCopies : ComponentFactory<Any>, IClientReportRecorder, Provider<SchedulerConfig> {
  /**
   * Returns normally for any level of 1 or more. For example 4 passes, and 0 fails with a message
   * naming 0.
   */
  @JvmStatic
  public fun checkParallelism(parallelism: Int) {
      // Zero and negative levels are rejected with IllegalArgumentException.
      require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
  }

  /**
   * The pool lives in SnapshotLocals.derivedStateObservers, so every caller that reads that holder
   * gets the same vector. Items added to it stay there for later calls.
   */
  @JvmStatic
  public fun getPool(): MutableVector<DerivedStateObserver> {
      // The pool is created lazily once for each holder and stored back, so later calls reuse the
      // same vector.
      val observers = SnapshotLocals.derivedStateObservers
      var pool = observers.get()
      if (pool == null) {
          pool = MutableVector(arrayOf<DerivedStateObserver>())
          observers.set(pool)
      }
      return pool
 }
    const val VERSION: Int = 66305


    /**
     * Each call builds a new FontFamily from the given fonts as a list, so two calls with the same
     * fonts give two separate families.
     */
    @JvmStatic
    fun of(vararg fcs: Font): FontFamily {
        return FontFamily(ArrayUtils.asList(fcs))
    }

    /**
     * Collects every known web feature whose featureName() equals the argument exactly, case
     * included. It then returns true as soon as one of them is supported. For example, two
     * features sharing a name, one unsupported and one supported, give true.
     */
    @JvmStatic
    fun isFeatureEnabled(str: String): Boolean {
        val registered = FeatureRegistry.defaultFeature
        val collection: Collection<WebFeature> = Collections.unmodifiableSet(WebFeatures.values)
        val set = HashSet<WebFeature>()
        for (feature in collection) {
            if (feature.featureName() == str) {
                set.add(feature)
            }
        }
        // A name that matches no known feature is an error rather than false.
        if (set.isEmpty()) {
            throw RuntimeException("Unknown feature $str")
        }
        // More than one feature may share a name; any supported one is enough.
        for (feature in set) {
            if (feature.isSupported()) {
                return true
            }
        }
        return false
    }

    /**
     * Reads each corner through CornerRadius.x and CornerRadius.y and compares it with ==. For
     * example, a top-left radius of 4 by 4 with a bottom-right y of 5 gives false.
     */
    @JvmStatic
    fun isSquare(rect: RoundRect): Boolean {
        // True only when all eight radius components equal the top-left x, so a rectangle with
        // equal rounded corners also passes.
        return CornerRadius.x(rect.topLeftRadius) == CornerRadius.y(rect.topLeftRadius) && CornerRadius.x(rect.topLeftRadius) == CornerRadius.x(rect.topRightRadius) && CornerRadius.x(
            rect.topLeftRadius
        ) == CornerRadius.y(rect.topRightRadius) && CornerRadius.x(rect.topLeftRadius) == CornerRadius.x(rect.bottomRightRadius) && CornerRadius.x(rect.topLeftRadius) == CornerRadius.y(rect.bottomRightRadius) && CornerRadius.x(
            rect.topLeftRadius
        ) == CornerRadius.x(rect.bottomLeftRadius) && CornerRadius.x(rect.topLeftRadius) == CornerRadius.y(rect.bottomLeftRadius)
    }

    /**
     * Every call makes a new SnapshotMutableState holding obj under the given policy.
     * rememberState calls it only when the slot is empty, so one state is kept per call site.
     */
    @JvmStatic
    fun createState(obj: Any?, policy: MutationPolicy<Any?>): SnapshotMutableState<Any?> {
        val flags = SnapshotStates.flags
        return SnapshotMutableState(obj, policy)
    }

    @JvmStatic
    fun rememberState(obj: Any?, composer: Composer): MutableState<Any?> {
        // Group keys must stay stable and the groups balanced, or the remembered slot will not be
        // found again on recomposition.
        composer.startReplaceableGroup(-1058319986)
        composer.startReplaceableGroup(-492369756)
        var remembered: Any? = composer.rememberedValue()
        // The state is created only on first composition; later passes reuse it.
        if (remembered === Composer.Markers.EMPTY) {
            remembered = createState(obj, StructuralEqualityPolicy.INSTANCE)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        // The slot only ever holds what createState stored, so this cast holds for slots that this
        // method filled.
        val state = remembered as MutableState<Any?>
        // The value is written on every call, so the state always holds the latest argument.
        state.setValue(obj)
        composer.endReplaceableGroup()
        return state
    }

    /**
     * Renders the packed int as LineBreak(strategy=..., strictness=..., wordBreak=...). A field
     * with an unknown code prints as Invalid, and bits 24 to 31 are ignored. For example, 5 gives
     * strategy Invalid, strictness Unspecified and wordBreak Unspecified.
     */
    @JvmStatic
    fun lineBreakToString(i: Int): String {
        val sb = StringBuilder()
        sb.append("LineBreak(strategy=")
        // The int packs three fields, each in one byte: strategy in bits 0 to 7, strictness in 8
        // to 15 and word break in 16 to 23. For example, 0x010302 reads as HighQuality, Normal and
        // None.
        val i_and_255 = i and 255
        val strategy = i_and_255.let {
            when (it) {
                1 -> {
                    "Strategy.Simple"
                }

                2 -> {
                    "Strategy.HighQuality"
                }

                3 -> {
                    "Strategy.Balanced"
                }

                0 -> {
                    "Strategy.Unspecified"
                }

                else -> "Invalid"
            }
        }
        sb.append(strategy)
        sb.append(", strictness=")
        // Shifting before masking brings bits 8 to 15 down, so 0x0400 reads as 4, which is Strict.
        val i_shr_8_and_255 = (i shr 8) and 255
        val strictness = i_shr_8_and_255.let {
            when (it) {
                1 -> {
                    "Strictness.None"
                }

                2 -> {
                    "Strictness.Loose"
                }

                3 -> {
                    "Strictness.Normal"
                }

                4 -> {
                    "Strictness.Strict"
                }

                0 -> {
                    "Strictness.Unspecified"
                }

                else -> "Invalid"
            }
        }
        sb.append(strictness)
        sb.append(", wordBreak=")
        // Word break knows only codes 0 to 2, so 0x030000 shifts to 3 and prints Invalid.
        val i_shr_16_and_255 = (i shr 16) and 255
        val wordBreak = i_shr_16_and_255.let {
            when (it) {
                1 -> {
                    "WordBreak.None"
                }

                2 -> {
                    "WordBreak.Phrase"
                }

                0 -> {
                    "WordBreak.Unspecified"
                }

                else -> "Invalid"
            }
        }
        sb.append(wordBreak)
        sb.append(')')
        return sb.toString()
    }

    /**
     * Lost-event reports are dropped and envelopes pass through unchanged.
     */
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory) {
    }

    /**
     * Returns the same envelope object it was given, so no client report is ever attached.
     */
    override fun attachReportToEnvelope(envelope: SentryEnvelope): SentryEnvelope {
        return envelope
    }

    /**
     * Each call hands the container to AnalyticsConnectorRegistrar and returns whatever component
     * it builds.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * The counted variant drops its count as well, and this object keeps no totals anywhere.
     */
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory, count: Long) {
    }

    /**
     * Lost envelopes and lost envelope items, null included, are ignored in the same way.
     */
    override fun recordLostEnvelopeItem(reason: DiscardReason, item: SentryEnvelopeItem?) {
    }

    override fun recordLostEnvelope(reason: DiscardReason, envelope: SentryEnvelope?) {
    }

    /**
     * Builds a new clock, map and SchedulerConfig on every call, so no two callers share a config.
     */
    override fun get(): SchedulerConfig {
        val clock = EventClock()
        // Each priority gets a delta and a maximum delay in milliseconds, both capped at a day.
        val singletonMap: MutableMap<Priority, ConfigValue> = HashMap()
        val emptySet: Set<Scheduling.Flag> = Collections.emptySet()
        if (emptySet == null) {
            throw NullPointerException("Null flags")
        }
        // DEFAULT starts at 30 s and HIGHEST at 1 s, neither with flags.
        singletonMap[Priority.DEFAULT] = ConfigValue(30000L, 86400000L, emptySet)
        if (emptySet == null) {
            throw NullPointerException("Null flags")
        }
        singletonMap[Priority.HIGHEST] = ConfigValue(1000L, 86400000L, emptySet)
        if (emptySet == null) {
            throw NullPointerException("Null flags")
        }
        // An unmodifiable one-flag set, so the VERY_LOW entry's flags cannot change after they are
        // built.
        val deviceIdleFlags: Set<Scheduling.Flag> = Collections.unmodifiableSet(
            HashSet(
                Arrays.asList(
                    Scheduling.Flag.DEVICE_IDLE
                )
            )
        )
        if (deviceIdleFlags == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW waits a day and also requires the device to be idle.
        singletonMap[Priority.VERY_LOW] = ConfigValue(
            86400000L, 86400000L, deviceIdleFlags
        )
        // Every Priority value must have an entry, or building the config fails.
        check(singletonMap.keys.size >= Priority.values().size) { "Not all priorities have been configured" }
        val eventMap = HashMap<Any, Any>()
        return SchedulerConfig(clock, singletonMap)
    }
}
