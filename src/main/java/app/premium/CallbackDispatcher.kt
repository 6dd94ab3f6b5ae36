/*
 * One class fills many callback roles from ExoPlayer, RxJava and the app's UI, and kind matters
 * only where a method switches on it or passes it on. Its Func1 call turns errors into an empty
 * list, an empty map or null for some kinds, and unwraps a response's data for kind 13. For other
 * kinds it moves an Observable onto the io scheduler with delivery on the main thread. The nested
 * Errors class holds the Action1 error role with its own kind.
 */
package app.premium

import android.net.Uri
import com.weldetra.android.baby.ui.dailyLog.ReactionPicker
import com.weldetra.android.baby.ui.widget.MaterialPicker
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.utils.NotificationHelper
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.FuncN
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.LinkedHashMap

class CallbackDispatcher :
    ListenerSet.Event<Any?>, MaterialPicker.MaterialPickerClickListener,
    ReactionPicker.OnItemClickListener, NotificationHelper.NotificationChecker, Func1<Any?, Any?>,
    FuncN<Any?>, ListenerSet.IterationFinishedEvent<Any?>,
    Consumer<Any?>, DrmSessionManager.DrmSessionReference, ExtractorsFactory, Id3Decoder.FramePredicate {
  // Selects which of the callbacks this instance performs.
  val kind: Int

  constructor(kind: Int) {
    this.kind = kind
  }

  /**
   * Accepts a frame only when its first three id values match one of the two fixed triples and
   * either the fourth id also matches or the tag's major version is 2.
   */
  override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
    return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
  }

  /**
   * Returns one new FragmentedMp4Extractor per call; the Uri overload delegates here and ignores
   * the uri and headers.
   */
  override fun createExtractors(): Array<Extractor> {
    return arrayOf(FragmentedMp4Extractor())
  }

  override fun onClick2() {
    Blaster.logEvent("button_click_feed_solid_begin_time", null)
  }

  /**
   * Casts the listener to the DRM event dispatcher and signals loaded keys; any other type throws
   * ClassCastException.
   */
  override fun accept(listener: Any) {
    (listener as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
  }

  override fun invoke(eventListener: Any, flags: ExoFlags) {
    val listener = eventListener as AnalyticsListener
  }

  override fun release() {}

  override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
    return createExtractors()
  }

  /**
   * The constructor's kind is passed on as the repeat mode, so in this role it must be a
   * repeat-mode value.
   */
  override fun invoke(listener: Any) {
    (listener as Player.EventListener).onRepeatModeChanged(kind)
  }

  /**
   * Both branches log one event name; only click_type differs, select or unselect, with the
   * reaction number sent as text.
   */
  fun logReactionClick(reaction: Int, isSelected: Boolean) {
    if (isSelected) {
      Blaster.logEventWithParams("button_click_feed_solid_baby_reaction",
          "text_value", reaction.toString(), "click_type", "select")
    } else {
      Blaster.logEventWithParams("button_click_feed_solid_baby_reaction",
          "text_value", reaction.toString(), "click_type", "unselect")
    }
  }

  override fun call(responseObject: Any?): Any? {
    return when (kind) {
      // Each of these error kinds casts first, so a non-Throwable input throws instead of getting
      // the fallback.
      3, 4, 5 -> {
        responseObject as Throwable
        emptyList<Any>()
      }
      6, 7 -> {
        responseObject as Throwable
        emptyMap<Any, Any>()
      }
      9, 11 -> {
        responseObject as Throwable
        null
      }
      // Kind 13 yields the response's data as a nullable Boolean, so null data gives null.
      13 -> {
        val response = responseObject as JsonDataResponse<*>
        response.data as Boolean?
      }
      else -> {
        // Other kinds need an Observable and apply Schedulers.io() and the main-thread scheduler to
        // it.
        val o = responseObject as Observable<*>
        o.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
      }
    }
  }


  /**
   * Outside kind 8 the result is just the IapPurchase arguments in order; every other argument is
   * dropped.
   */
  override fun call(vararg args: Any?): Any? {
    when (kind) {
      8 -> {
        // LinkedHashMap keeps arrival order; a purchase seen twice keeps its first place but takes
        // the later response, and non-Pair arguments are skipped.
        val map: MutableMap<IapPurchase, com.weldetra.android.trion.rest.JsonDataResponse<*>> = LinkedHashMap<IapPurchase, com.weldetra.android.trion.rest.JsonDataResponse<*>>()
        args.forEach { o ->
          if (o is Pair<*, *>) {
            val key: IapPurchase = o.first as IapPurchase
            val value: com.weldetra.android.trion.rest.JsonDataResponse<*> = o.second as com.weldetra.android.trion.rest.JsonDataResponse<*>
            map.put(key, value)
          }
        }
        return map
      }
      else -> return args.filterIsInstance<IapPurchase>().toList()
    }
  }

  /** The error-callback role (Action1), apart because its call(Any?) clashes with Func1's. */
  class Errors(val kind: Int) : Action1<Any?> {
  /**
   * Every kind except 0, 1 and 5 casts the value to a non-null Throwable, so null or a non-error
   * value throws there. Kind 0 logs a fixed message, kind 1 does nothing, and the rest log or
   * print the error.
   */
  override fun call(value: Any?) {
    when (kind) {
      0 -> Timber.d("queryAndRestoreAllPurchases failed")
      1 -> {}
      2, 3 -> {
        val throwable = value as Throwable
        Timber.d("$throwable")
      }
      10 -> {
        (value as Throwable).printStackTrace()
      }
      11 -> {
        (value as Throwable).printStackTrace()
      }
      12 -> {
        (value as Throwable).printStackTrace()
      }
      13 -> {value as Throwable
        Timber.d("Request failed")
      }
      14 -> {Timber.d("${value as Throwable}")
      }
      15 -> {Timber.d("${value as Throwable}")
      }
      16 -> {Timber.d("${value as Throwable}")
      }
      17, 18, 19 -> {Timber.d("${value as Throwable}")
      }
      21 -> {(value as Throwable).printStackTrace()
      }
      22, 23, 24 -> {Timber.d("${value as Throwable}")
      }
      7 -> {value as Throwable
      }
      8 -> {value as Throwable
      }
      4 -> {value as Throwable
      }
      6 -> {value as Throwable
      }
      25 ->(value as Throwable).printStackTrace()
      9 ->value as Throwable
      5 -> (value as Throwable?).toString()
      else -> Timber.d("${value as Throwable}")
    }
  }
  }

}
