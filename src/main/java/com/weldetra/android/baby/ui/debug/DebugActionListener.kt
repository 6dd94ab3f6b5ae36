/*
 * Runs one debug action per listener: the actionId given at construction, not the clicked view,
 * picks a branch in onClick. Branches read or fill the activity's bound edit fields, write
 * preferences or the in-memory review-card override cache, launch screens and dialogs, or fetch
 * baby features from the user API. Actions 0 and 10 only fill the link field, which action 11 then
 * reads and dispatches, so these actions share that field as state. Action 2 rebuilds the override
 * cache from the form, and action 1 clears that cache along with the stored trigger prefs.
 */
package com.weldetra.android.baby.ui.debug

import app.service.timer.IndexedFunctionAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.weldetra.android.ads.debug.AdsDebugActivity
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.BabyPremiumStatus
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardControlCache
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.baby.ui.DebugChartActivity
import com.weldetra.android.baby.ui.DebugForecastActivity
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.MilestoneIconsActivity
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import app.handlers.ActionRouter
import kotlinx.coroutines.runBlocking
import rx.Observable
import app.livedata.BabyUtils
import timber.log.Timber

/**
 * Handles clicks on the debug screen's buttons, choosing the action by its id.
 */
class DebugActionListener(
  private val activity: DebugActivity,
  private val actionId: Int
) : View.OnClickListener {

  /**
   * Every id not handled by 0 to 17, including negative ids, falls to the else branch that fetches
   * baby features.
   */
  override fun onClick(v: View) {
    when (actionId) {
      0 -> activity.binding.fifthEditText.setText(DEFAULT_LINK)
      1 -> {
        val pref = ReviewCardTriggerPref.create(activity)
        // Timber.tag applies only to the next log call, so the reset message is logged under the
        // pref's tag.
        Timber.tag(pref.tag)
        Timber.d("reset")
        pref.clear()
        // Clearing the overrides as well means no values set by action 2 remain after the reset.
        ReviewCardControlCache.overrides.clear()
        Toast.makeText(activity, R.string.community_edit_topic_success, Toast.LENGTH_SHORT).show()
      }
      2 -> {
        // The cache is cleared first, so a field left empty ends with no override rather than
        // keeping an earlier one; for example, with only the tenth field holding "3", the cache
        // holds just homepage_review_trigger_day = 3.
        ReviewCardControlCache.overrides.clear()
        activity.binding.tenthEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "homepage_review_trigger_day") }
        activity.binding.firstEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "app_open_trigger_day") }
        activity.binding.secondEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "popup_cap_time_window") }
        activity.binding.thirdEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "popup_cap_time_interval_for_new_user") }
        activity.binding.sixthEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "homepage_cycle_reset_trigger") }
        activity.binding.ninthEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "scenario_cycle_reset_trigger") }
        activity.binding.eighthEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "negative_feedback_time_window") }
        activity.binding.fourthEditText.text.toString().takeUnless(TextUtils::isEmpty)
          ?.run { ReviewCardControlCache.putOverride(toInt(), "cooldown_day_count") }
        Toast.makeText(activity, R.string.community_edit_topic_success, Toast.LENGTH_SHORT).show()
      }
      3 -> activity.startActivity(Intent(activity, ForecastActivity::class.java))
      4 -> activity.startActivity(Intent(activity, DebugForecastActivity::class.java))
      5 -> activity.startActivity(Intent(activity, DebugChartActivity::class.java))
      6 -> ForecastTimelineFragment.newInstance(0)
        .show(activity.supportFragmentManager, "feed timeline")
      7 -> ForecastTimelineFragment.newInstance(1)
        .show(activity.supportFragmentManager, "sleep timeline")
      8 -> activity.startActivity(Intent(activity, PopupDebugActivity::class.java))
      // runBlocking holds the click's thread until the suspend reset finishes.
      9 -> runBlocking { resetAppOpenPrefs(activity) }
      10 -> activity.binding.fifthEditText.setText(DEFAULT_HOMEPAGE_LINK)
      11 -> {
        val link: String = activity.binding.fifthEditText.text.toString()
        // An empty field starts nothing; otherwise the text is parsed as a Uri and handed to
        // LinkDispatcher with true.
        if (!TextUtils.isEmpty(link)) {
          val uri = Uri.parse(link)
          activity.startActivity(LinkDispatcher.createIntentWithDefault(activity, uri, true))
        }
      }
      12 -> activity.startActivity(Intent(activity, MilestoneIconsActivity::class.java))
      13 -> {
        // The !! throws if localPrefs is null; this pair sets the version code to -1 and the flag
        // to false, while action 14 sets 0 and true.
        activity.localPrefs!!.putInt(-1, "tutorial.versioncode")
        activity.localPrefs!!.setWhatIsNew(false)
      }
      14 -> {
        activity.localPrefs!!.putInt(0, "tutorial.versioncode")
        activity.localPrefs!!.setWhatIsNew(true)
      }
      15 -> {
        val clipboard: ClipboardManager = activity
          .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("baby_debug_info", activity.binding.debugText.text)
        clipboard.setPrimaryClip(clip)
        activity.showOnUiThread(0, "copied to clipboard!")
      }
      16 -> {
        // No target class is set, so the system picks an app that declares the email category and
        // opens its main screen.
        val emailIntent = Intent(Intent.ACTION_MAIN)
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        activity.startActivity(emailIntent)
      }
      17 -> activity.startActivity(Intent(activity, AdsDebugActivity::class.java))
      else -> {
        // The baby id comes from BabyPref, with 0 as the default when none is stored.
        val pref = BabyPref(activity)
        val babyFeatures = activity.userApi.getBabyFeatures(pref.getBabyId(0L))
        // Binding to the STOP event ends the subscription when the activity stops; results go to
        // ResponseLabelHandler through IndexedFunctionAction, and errors go to ActionRouter.call.
        BaseActivity.bindUntilEvent(
          activity, ActivityLifeCycleEvent.STOP,
          BabyUtils.rxCall(babyFeatures, babyFeatures) as Observable<JsonDataResponse<BabyPremiumStatus>>
        )
          .subscribe(IndexedFunctionAction(ResponseLabelHandler(activity), 9), ActionRouter(activity, 4)::call)
      }
    }
  }

  companion object {
    private const val DEFAULT_LINK = "https://baby.example/"
    private const val DEFAULT_HOMEPAGE_LINK = "https://www.example/"
  }
}
