/*
 * Bundles many unrelated deferred actions into one Runnable: the caller pairs a target object with
 * an integer kind, and run() casts the target to the type that kind expects and performs that
 * single action on it. The kinds cover view resets and relayouts, animation starts, scroll
 * follow-ups, impression logging for timeline cards, image loading, finishing an activity,
 * progress polling and reflective calls into library classes. The runnable keeps no state of its
 * own; some branches read or update state on the target, such as card logging flags or the last
 * scroll offset, and two re-post a runnable stored on the target so the work repeats.
 */
package androidx.compose.material.ripple

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator

import androidx.core.view.updatePadding

import app.animator.TextAnimationUpdateListener

import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.baby.ui.newhome.SyncLoadingView
import com.weldetra.android.baby.ui.newhome.cards.AnimRippleBg
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntryType
import com.weldetra.android.baby.ui.newhome.timeline.card.CardType
import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardEntry
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardOutput
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.report.WeeklyReportActivity
import com.weldetra.android.baby.ui.tooltips.Tip
import com.weldetra.android.baby.ui.widget.CustomScrollView
import com.weldetra.android.baby.ui.widget.TimerChangePopup
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver
import com.weldetra.android.freeway.rn.ads.MediaViewWrapper
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.video.VideoPreviewActivity
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.log.Blaster
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.firebase.installations.FirebaseInstallations
import com.squareup.picasso.Picasso

/**
 * Runs one of several tasks, selected by [kind], on the object [target].
 */
class TargetTaskRunnable(val target: Any, val kind: Int) : Runnable {

  /**
   * Picks the task by kind. Any kind outside 0..22 takes the last branch, and a target of the wrong
   * type for its branch throws ClassCastException.
   */
  override fun run() {
    when (kind) {
      // The ripple host's reset: its ripple drawable is the view's background, set back to rest.
      0 -> (target as View).background?.setState(IntArray(0))
      1 -> {
        val activity = target as ChooseIngredientActivity
        // Heights read here are only meaningful after layout; for example, a frame of 300 px and
        // content of 120 px give a peek height of 420 px, so the collapsed sheet shows both.
        val heightOfChooseIngredient =
            activity.binding.containerFrame.height + activity.binding.contentLayout.height
        activity.bottomSheetBehavior.peekHeight = heightOfChooseIngredient

        // The same 420 px becomes the list's bottom padding, so the last category rows can scroll
        // above the area the collapsed sheet covers.
        activity.binding.categoryList.updatePadding(bottom = heightOfChooseIngredient)
      }
      2 -> (target as TeethingLogActivity).binding.premiumLayout.contentScroll.fullScroll(View.FOCUS_UP)
      // localClient is nullable, so nothing is cleared when it is absent.
      3 -> (target as SignInActivity).localClient?.clearLocalData()
      4 -> {
        val view = target as SyncLoadingView
        val binding = view.binding
        // The rotation animator is stored on the view so other code can stop it, but it only
        // starts at the end of this branch, after the text animation.
        view.anim = ObjectAnimator.ofFloat(binding.imageView, "rotation", 0f, 360f).apply {
          duration = 4000 // 设置动画时长
          repeatMode = ValueAnimator.RESTART
          repeatCount = ValueAnimator.INFINITE // 无限循环
          // This interpolator pulls back before each cycle and overshoots past the end, so the
          // spin winds up and bounces instead of turning evenly.
          interpolator = AnticipateOvershootInterpolator()
        }
        val animateTextView = binding.animateTextView
        animateTextView.setText("...")
        // Any earlier text animator is cancelled first, so running this kind again does not leave
        // two animators driving the same view.
        animateTextView.animator?.cancel()
        //创建帧动画
        val valueAnimator = ValueAnimator.ofFloat(
            0f,
            animateTextView.text.length.toFloat() + animateTextView.waveWidth * 2
        )
        // The value runs from 0 to the text length plus twice the wave width; with the
        // three-character text and a wave width of 2 it runs from 0 to 7.
        valueAnimator.let {
          // Duration is 500 ms per character, so the three dots give 1500 ms per pass.
          it.duration = animateTextView.text.length * 500L
          it.repeatCount = ValueAnimator.INFINITE
          it.repeatMode = ValueAnimator.RESTART
          it.addUpdateListener(TextAnimationUpdateListener(0, animateTextView, valueAnimator))
          it.start()
        }
        //保存当前动画，必要时让外面可以停止动画
        animateTextView.animator = valueAnimator
        view.anim?.start()
      }
      5 -> (target as AnimRippleBg).invalidate()
      6 -> {
        val fragment = target as TMLFragment
        // The first and last visible adapter positions limit the visibility update to the rows
        // currently on screen.
        TMLFragment.updateCardVisibility(
            fragment,
            fragment.layoutManager.findFirstVisibleItemPosition(),
            fragment.layoutManager.findLastVisibleItemPosition()
        )
      }
      7 -> {
        val entry = target as TMLCardEntry
        // logging is set before the event is sent and is never cleared here, so each entry sends
        // its impression through this path at most once.
        if (entry.needLoggingIMP && !entry.logging) {
          entry.logging = true
          // A null type maps to "empty".
          val tab = when (entry.type) {
            TMLEntryType.PATTERN -> "pattern_chart"
            TMLEntryType.ANALYSIS -> "analysis"
            TMLEntryType.INSIGHT -> "insight"
            else -> "empty"
          }
          val properties = mapOf(
              "card_type" to tab,
              "target_type" to "feature",
              "date" to entry.date.toString(),
              "data_type" to "empty"
          )
          Blaster.emit("page_impression_homefeed_card", properties)
        }
      }
      8 -> {
        val output = target as TMLCardOutput<*>
        // This branch clears isLogging and canLogging after sending, so the card logs again only
        // if other code sets isLogging back to true.
        if (output.isLogging) {
          val cardTypeValue = when (output.cardType) {
            CardType.Insight -> "insight"
            CardType.Pattern -> "pattern_chart"
            CardType.HealthTip -> "health_tip"
            CardType.Analysis -> "analysis"
            CardType.Forecast -> "forecast"
            else -> "empty"
          }

          // Unlisted types fall back to logName.
          val sourceType = when (output.dataType) {
            TMLCardLogType.FEED_BREASTFED, TMLCardLogType.FEED_BOTTLE_BREAST, TMLCardLogType.FEED_BOTTLE_FORMULA -> "feed_liquid"
            TMLCardLogType.PUMPING -> "pump"
            // Solids are reported as feed_solid only on the total-analysis layout and as solid on
            // every other layout.
            TMLCardLogType.SOLIDS -> if (output.uiType == TMLCardType.TOTALANALYSIS) "feed_solid" else "solid"
            TMLCardLogType.ACTIVITY -> "activity_tummy"
            TMLCardLogType.ACTIVITY_PLAY -> "activity_play"
            TMLCardLogType.ACTIVITY_BATH -> "activity_bath"
            else -> output.dataType.logName
          }

          var properties = mapOf(
              "card_type" to cardTypeValue,
              "target_type" to "feature",
              "date" to output.logDate.toString(),
              "data_type" to sourceType
          )

          if (output.cardType == CardType.Insight) {
            // A null status gives empty. FreeNormal gives unlocked_ followed by the premium
            // feature code when that code is positive, so 3 gives unlocked_3, and try_it_free
            // otherwise. Every other status gives free_today.
            val subCardType = when (output.freeStatusType) {
              null -> "empty"

              FreeStatusType.FreeNormal -> {
                val feature = PremiumManager.getPremiumFeatureCode()
                if (feature > 0) {
                  "unlocked_$feature"
                } else {
                  //如果没有并且 是free  try it free
                  "try_it_free"
                }
              }

              else -> {
                "free_today"
              }
            }

            // Only insight cards get card_name and button_text, where button_text is 1 or 0
            // depending on isActionEnabled; every other card type sends just the four base
            // properties.
            properties = properties + ("card_name" to subCardType) +
                ("button_text" to if (output.isActionEnabled()) "1" else "0")
          }
          Blaster.emit("page_impression_homefeed_card", properties)
          output.isLogging = false
          output.canLogging = false
        }
      }
      9 -> {
        val activity = target as WeeklyReportActivity
        // A null report, a null URL or an empty URL all skip loading; the image is delivered to
        // the activity's own target object.
        activity.weeklyReportData?.shareImageUrl?.let { url ->
          if (url.isNotEmpty()) {
            Picasso.with(activity.applicationContext).load(url).into(activity.target)
          }
        }
      }
      10 -> {
        val tip = target as Tip
        // The tip's container is detached from the root view held in rootView; nothing happens
        // when that reference is null.
        tip.rootView.value?.removeView(tip.container)
      }
      11 -> (target as View).invalidate()
      12 -> {
        val view = target as CustomScrollView
        val scrollY = view.scrollY
        // The offset saved on the previous pass is compared with the current one; 480 followed by
        // 480 gives a delta of 0, which means scrolling has settled.
        val scrollDelta = view.lastScrollY - scrollY
        val scrollTask = view.flingRunnable
        if (scrollDelta == 0) {
          // Scrolling has stopped
          view.onFlingListener?.onFling()
          // Removing any pending copy of the fling runnable ends the polling loop once the
          // listener has been notified.
          view.removeCallbacks(scrollTask)
        } else {
          view.lastScrollY = view.scrollY
          // The new offset is saved and checked again in 100 ms, so polling continues until two
          // checks 100 ms apart see the same offset.
          view.postDelayed(scrollTask, 100L)
        }
      }
      13 -> (target as TimerChangePopup).showAnimator.start()
      // Only the notification with both this tag and id 1 is cancelled; notifications with the
      // same tag but a different id remain.
      14 -> (target as BlurrPushNotificationReceiver.Notifications).notificationManager
          .cancel("blurr_push_notif_tag", 1)
      15 -> {
        val view = target as MediaViewWrapper
        // Measuring with EXACTLY specs at the wrapper's current size, then laying it out at its
        // current bounds, forces its children to lay out again without changing the wrapper's
        // size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
        )
        view.layout(view.left, view.top, view.right, view.bottom)
      }
      16 -> {
        val activity = target as BaseActivity
        // The result is set before finish so the calling activity receives a cancelled result.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
      17 -> {
        val activity = target as VideoPreviewActivity
        // player must be non-null here, because the !! throws otherwise.
        val position = activity.player!!.currentPosition.toFloat()
        // Progress is the position as a percentage of the duration; 15000 of 60000 ms gives 25,
        // and the float division keeps the fraction until toInt truncates it.
        val progress = (position / activity.player!!.duration * 100).toInt()
        activity.binding.progressBar.progress = progress
        // Re-posting the stored updateProgress runnable every 100 ms keeps the bar refreshing for
        // as long as that runnable keeps running.
        activity.handler.postDelayed(activity.updateProgress, 100L)
      }
      18 -> {
        val fragment = target as DailyMotionListFragment
        // This version's list has no header video and its rows are covers without an inline
        // player, so going back to the top is scrolling to the first row.
        fragment.layoutManager.scrollToPositionWithOffset(0, 0)
      }
      19 -> {
        val initializer = target as WorkInitializer
        initializer.ensureContextsScheduled()
      }
      20 -> (target as AnalyticsCollector).release()
      // getDeclaredMethod finds a method the class declares itself, and isAccessible lets invoke
      // call it even without public access; target must be an SsMediaSource.
      21 -> SsMediaSource::class.java.getDeclaredMethod("startLoadingManifest").apply { isAccessible = true }.invoke(target)
      // The parameter type is the primitive boolean so the lookup matches the method's signature,
      // and false is passed as its argument.
      22 -> DefaultTimeBar::class.java.getDeclaredMethod("stopScrubbing", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(target, false)
      else -> (target as FirebaseInstallations).getId()
    }
  }
}
