/*
 * Dispatches one click to one of 29 actions, each tied to a specific UI object passed in as
 * target. onClick chooses the branch by actionId, casts target to the type that branch expects,
 * and then uses that object's own members: its context, fragments, preferences or methods.
 * Depending on the branch, this starts a screen, opens premium navigation, dismisses or hides UI,
 * saves a preference flag or logs an analytics event. No state is kept between clicks; everything
 * comes from the two constructor values.
 */
package app.clicks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valtator.render.StaticAdController
import com.valtator.render.mraid.a
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.ComparativeDataGoPremiumEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.BathChartCard
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisDailyFragment
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisWeeklyOrMonthlyFragment
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.insight.SampleCard
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard
import com.weldetra.android.baby.ui.insight.cards.FormulaCard
import com.weldetra.android.baby.ui.insight.cards.GrowthCard
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard
import com.weldetra.android.baby.ui.insight.cards.SleepCard
import com.weldetra.android.baby.ui.insight.cards.SymptomCard
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.landing.UserPasswordActivity
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.milestone.PictureAdapter
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.cards.AnnouncementCard
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyNoLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogSolidV2
import com.weldetra.android.baby.ui.newsignup.SignUpFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import com.google.android.gms.ads.nativead.NativeAdView

// Shared click listener; actionId selects what is done with target.
class MultiActionClickListener(val target: Any, val actionId: Int)
  : View.OnClickListener {
  /**
   * Each branch casts target without checking, so a target that does not match its actionId throws
   * ClassCastException on click, not at construction. Because run and with are inline, each return
   * inside them leaves onClick itself; nothing follows the when, so it only ends the handler.
   */
  override fun onClick(view: View?) {
    when (actionId) {
      0 -> a(this.target as StaticAdController)
      // If the ad view has no call-to-action view, the safe call skips the forwarding and nothing
      // happens.
      1 -> (this.target as NativeAdView).callToActionView?.callOnClick()
      2 -> {
        run {
          with(this.target as BathChartCard) {
            // The baby id is read fresh from preferences on each click, with 0 as the fallback
            // when none is stored.
            val babyPref = BabyPref(context)
            context.startActivity(ActTrackerActivity.createTummyIntent(context, "bath", babyPref.getBabyId(0L)))
            Blaster.logEvent("button_click_activity_analysis_log_now", null)
            return
          }
        }
      }
      3 -> {
        run {
          with(this.target as DailyAnalysisFragment) {
            // When the fragment is detached, activity is null and the whole block is skipped, so
            // neither the navigation nor the event happens.
            activity?.let {
              PremiumManager.openPremiumNavigation(it, "activity", "activity analysis daily")
              Blaster.logEvent("button_click_activity_page_unlock", null)
            }
            return
          }
        }
      }
      4 -> {
        run {
          with(this.target as WeeklyAnalysisFragment) {
            activity?.let {
              PremiumManager.openPremiumNavigation(it, "activity", "activity analysis weekly")
              Blaster.logEvent("button_click_activity_page_unlock", null)
            }
            return
          }
        }
      }
      5 -> (this.target as ActTrackerFragment).reload()
      6 -> {
        run {
          with(this.target as SolidAnalysisDailyFragment) {
            // Unlike branches 3 and 4, only the screen start depends on a non-null context; the
            // event below is logged even when the fragment is detached.
            context?.let {
              it.startActivity(FeedingLogActivity.createIntentWithTab(it,
                    "solid_analysis", 2, viewModel.babyId))
            }
            Blaster.logEvent("button_click_solids_dashboard_log_now", null)
            return
          }
        }
      }
      7 -> {
        run {
          with(this.target as SolidAnalysisWeeklyOrMonthlyFragment) {
            context?.let {
              it.startActivity(FeedingLogActivity.createIntentWithTab(it,
                "solid_analysis", 2, viewModel.babyId))
            }
            Blaster.logEvent("button_click_solids_dashboard_log_now", null)
            return
          }
        }
      }
      8 -> {
        run {
          with(this.target as SampleCard) {
            PremiumManager.openPremiumNavigation(binding.root.context, "insights", "insight popup")
            return
          }
        }
      }
      9 -> {
        run {
          with(this.target as BaseComparativeCard) {
            // A user who already has premium access gets no reaction at all. Otherwise an event is
            // posted to the Train bus before navigation, and both use the same label, which is the
            // comparative type's dbValue followed by "_card".
            if (!PremiumFeatureManager.hasPremiumAccess(this.premiumFeatureManager)) {
              Train.getInstance().post(ComparativeDataGoPremiumEvent(this.getComparativeType(),
                null, "${this.getComparativeType().dbValue}_card"))
              PremiumManager.openPremiumNavigation(this.context, "insightv2", "${this.getComparativeType().dbValue}_card")
            }
            return
          }
        }
      }
      10 -> {
        run {
          // Branches 10 and 11 run identical code for two card types; branch 14 differs only in
          // the event's card_type and the forecast argument.
          with(this.target as BreastMilkCard) {
            Blaster.logEventWithParams("button_click_log_page_popup", "page_source",
              "comparative insights", "card_type", "forecast_feeding")
            context.startActivity(ForecastActivity.createIntent(context, 0, -1, "insight_v2"))
            return
          }
        }
      }
      11 -> {
        run {
          with(this.target as FormulaCard) {
            Blaster.logEventWithParams("button_click_log_page_popup", "page_source",
              "comparative insights", "card_type", "forecast_feeding")
            context.startActivity(ForecastActivity.createIntent(context, 0, -1, "insight_v2"))
            return
          }
        }
      }
      12 -> {
        run {
          with(this.target as GrowthCard) {
            context.startActivity(GrowthActivity.createIntent(context, 0, "insight"))
            return
          }
        }
      }
      13 -> {
        run {
          // The card's context is cast to Activity so that startActivityForResult can be used, so
          // a context that is not an Activity throws here. Branches 13 and 15 use different
          // request codes, which lets the host activity tell their results apart.
          with(this.target as MilestonesCard) {
            (context as Activity).startActivityForResult(
              MilestoneActivity.newIntent(context, -1, 0L, false, "insight_card"), 10001)
            return
          }
        }
      }
      14 -> {
        run {
          with(this.target as SleepCard) {
            Blaster.logEventWithParams("button_click_log_page_popup", "page_source",
              "comparative insights", "card_type", "forecast_sleep")
            context.startActivity(ForecastActivity.createIntent(context, 1, -1, "insight_v2"))
            return
          }
        }
      }
      15 -> {
        run {
          with(this.target as SymptomCard) {
            (context as Activity).startActivityForResult(Intent(context, SymptomsActivity::class.java).apply {
              // The page source is passed as an intent extra so the symptoms screen can read where
              // it was opened from.
              putExtra("com.weldetra.android.baby.page_source", "insight_card")
            }, 10002)
            return
          }
        }
      }
      16 -> {
        run {
          with(this.target as ComparativeDataActivity) {
            binding.contentLayout.visibility = View.GONE
            val prefs = insightsPrefs
            // Appending the baby id to the key makes the close flag separate for each baby.
            prefs.putBoolean("premature.close"
              + prefs.babyId, true)
            return }
        }
      }
      17 -> {
        run {
          with(this.target as AlertDialog) {
            dismiss()
            return
          }
        }
      }
      18 -> {
        run {
          with(this.target as ChooseOrAddBabyActivity) {
            // The new intent carries the result of isBoardingIntent, and the activity is started
            // through launcher, so the result goes to that launcher's callback.
            val intent = CreateBabyActivity.createIntent(this, isBoardingIntent())
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            this.launcher.launch(intent)
            return
          }
        }
      }
      19 -> {
        run { with(this.target as UserPasswordActivity) {
          submitPassword()
          return
        }
        }
      }
      20 -> {
        run {
          with(this.target as MilestoneActivity) {
            // The flag is read from the intent that launched the activity, defaulting to false,
            // and is passed on to the dialog's arguments.
            val ifSelect = this.intent.getBooleanExtra("if_select", false)
            MilestoneActivity.CreateCustomMilestoneFragment().apply {
              arguments = Bundle().apply {
                putBoolean("if_select", ifSelect)
                // Inside apply, this is the Bundle, so this@with is needed to reach the activity's
                // pageSource.
                putString("com.weldetra.android.baby.page_source", this@with.pageSource)
              }
            }.show(this.supportFragmentManager, "create")
            return
          }
        }
      }
      21 -> {
        run {
          with((this.target as PictureAdapter)) {
            // If no listener is set, the click does nothing.
            listener?.onAddPhotoClick()
            return }
        }
      }
      22 -> {
        run {
          with((this.target as AddLogMenuActivity)) {
            closeMenu()
            // Passing 0 for both animations makes the pending window transition run without
            // animation.
            overridePendingTransition(0, 0)
            return
          }
        }
      }
      23 -> {
        run {
          with((this.target as BabyLogGalleryActivity)) {
            Blaster.logEvent("button_click_moment_photo_gallery_close", null)
            finish()
            return
          }
        }
      }
      24 -> {
        run {
          with((this.target as AnnouncementCard)) {
            // The event carries itemId as ads_id, which is the same id saved below, so the closed
            // announcement can be identified later.
            Blaster.logEventWithParams("button_click_home_announcement_close",
              "ads_id", itemId, "location", "bottom_bar")
            with(userPref) {
              // The close time and the closed item's id are stored together under separate keys;
              // the card is hidden only after both are saved.
              putLong(System.currentTimeMillis(), "com.weldetra.android.last_time_close_announcement")
              putString("com.weldetra.android.last_time_close_announcement_id", itemId) }
            visibility = View.GONE
            return
          }
        }
      }
      25 -> {
        run { with((this.target as CustomizeOrderActivity)) { save()
          return
        }
        }
      }
      26 -> {
        run {
          with((this.target as MomentsGalleryActivity)) {
            Blaster.logEvent("button_click_moment_photo_gallery_close", null)
            finish()
            return
          }
        }
      }
      27 -> {
        run {
          with((this.target as TMLCardBabyNoLog)) {
            // The activity found from the card's context must be an AppCompatActivity or the cast
            // throws. The menu opens, and the event is logged, only when the fragment in
            // fragment_container is a NewHomeFragment; any other fragment, or none, means no
            // action.
            with(findActivity(context) as AppCompatActivity) {
              with(supportFragmentManager.findFragmentById(R.id.fragment_container)) {
                if (this is NewHomeFragment) {
                  openAddLogMenu()
                  Blaster.logEventWithParams("button_click_home_mission_card", "card_name",
                    "born", "button_text", "log") } } }
            return
          }
        }
      }
      28 -> {
        run {
          with(this.target as TMLCardLogSolidV2) {
            // Opens premium navigation directly, with no access check first, unlike branch 9.
            PremiumManager.openPremiumNavigation(this.context, "advanced_tracking", "home solid card ingredients")
            return
          }
        }
      }
      else -> {
        // Any actionId outside 0 to 28, negative ones included, reaches this branch, so target
        // must then be a SignUpFragment.
        run {
          with((this.target as SignUpFragment<*>)) {
            goNext()
          }
        }
      }
    }
  }
}
