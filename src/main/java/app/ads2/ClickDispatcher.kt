/*
 * Routes one shared click listener to many screen-specific actions, picked by the integer kind
 * given at construction. Each branch casts target and extra to the types it expects, so a listener
 * must be built with objects matching its kind; otherwise the click fails with a
 * ClassCastException or a NullPointerException from the !! operators. Most branches log an event
 * through Blaster, then start an activity, show a dialog, or update preferences and views. Any
 * kind without its own branch falls to the else branch, which treats target as a
 * ChooseGroupActivity.RVAdapter. The three constructor values are all the state the listener
 * holds.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.valtator.render.NimbusAdView
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountDialogBinding
import com.weldetra.android.baby.databinding.ForecastTodaySummaryItemBinding
import com.weldetra.android.baby.popup.FeedingAnalysisPopup
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.FilterChangedEvent
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DetailCard
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyChartCard
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyChartCard
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.FoodCategoryAdapter
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastFeedType
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.newhome.cards.AnnouncementCard
import com.weldetra.android.baby.ui.newhome.dialog.ChangeFilterPopup
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLArticle
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyDue
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntry
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntryType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardArticle
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyDue
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardEntry
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.report.ReportTimeRangeSelect
import com.weldetra.android.baby.ui.widget.SelectiveButton
import com.weldetra.android.baby.ui.widget.SummaryChartFilter
import com.weldetra.android.freeway.rn.ads.RNNativoAdView
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewOnAdLoadedCallback
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationDetailActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.RevealAnimationHelper
import com.weldetra.android.meditation.VideoPlayerActivity
import com.weldetra.android.meditation.audio.content.AudioPackage
import com.weldetra.android.meditation.audio.content.MTSession
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.rest.Group
import com.weldetra.log.Blaster
import app.baby.listener.DialogClickHandler
import app.baby.listener.DialogDismissListener

/**
 * Shared click listener; [kind] selects which screen's handler runs,
 * [target] and [extra] carry the objects that handler needs.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {

    /**
     * The view argument is nullable, but kinds 1, 24, 2 and 8 dereference it with !!, so those
     * listeners must only be attached to real views; the other branches ignore it.
     */
    override fun onClick(view: View?) {
        when (kind) {

            // Kind 15 only asks for confirmation and deletes nothing itself; the delete is left to
            // DialogClickHandler kind 8, which receives the activity and milestone, and cancel
            // goes to DialogDismissListener kind 17.
            15 -> {
                val ctx = target as MomentCreationActivity
                val mm = extra as Milestone
                // The dialog is built on the activity, so it needs target to be a
                // MomentCreationActivity.
                AlertDialog.Builder(ctx).setTitle(R.string.timeline_moment_delete_tip)
                    .setPositiveButton(
                        R.string.alert_button_delete,
                        DialogClickHandler(
                            8,
                            ctx,
                            mm
                        )
                    )
                    .setNegativeButton(
                        R.string.cancel, DialogDismissListener(
                            17
                        )
                    )
                    .show()
            }

            // Kind 16 returns the pager's current page index to the activity that opened the
            // preview, under the extra "remove", and then closes the preview.
            16 -> {
                val viewPager = target as ViewPager?
                val ctx = extra as MomentPreviewActivity
                val i = Intent()
                i.putExtra("remove", viewPager!!.currentItem)
                // The result must be set before finish() so that RESULT_OK and the index travel
                // back with the closing activity.
                ctx.setResult(Activity.RESULT_OK, i)
                ctx.finish()
            }

            // Kinds 5, 7 and 4 run the same steps for different card types: open the tummy tracker
            // keyed by the card data's key for the baby id from BabyPref, with 0 as the default,
            // then log the same event.
            5 -> {
                val card = target as MonthlyChartCard?
                val data = extra as MonthlyChartCard.MonthlyChartData?
                val pref = BabyPref(card!!.context)
                val context = card.context
                context.startActivity(
                    ActTrackerActivity.createTummyIntent(
                        card.context,
                        data!!.key,
                        pref.getBabyId(0)
                    )
                )
                // This event is logged after the activity start, so it only fires if startActivity
                // did not throw.
                Blaster.logWithMap("button_click_activity_analysis_log_now", null)
            }

            // This is the weekly-card form of kind 5. It needs a WeeklyChartCard and its
            // WeeklyChartData.
            7 -> {
                val card = target as WeeklyChartCard?
                val data = extra as WeeklyChartCard.WeeklyChartData?
                val pref = BabyPref(card!!.context)
                val context = card.context
                context.startActivity(
                    ActTrackerActivity.createTummyIntent(
                        card.context,
                        data!!.key,
                        pref.getBabyId(0)
                    )
                )
                Blaster.logWithMap("button_click_activity_analysis_log_now", null)
            }

            // Kind 4 is the detail-card form of kind 5.
            4 -> {
                val card = target as DetailCard?
                val info = extra as DetailCard.DetailInfo?
                val pref = BabyPref(card!!.context)
                val context = card.context
                // Only this branch guards against a null context. When the context is null it
                // skips the activity start, but the event below is still logged.
                if (context != null) {
                    context.startActivity(
                        ActTrackerActivity.createTummyIntent(
                            card.context,
                            info!!.key,
                            pref.getBabyId(0)
                        )
                    )
                }
                Blaster.logWithMap("button_click_activity_analysis_log_now", null)
            }

            // Kind 6 uses the fixed key "weekly_analysis" and takes the BabyPref from extra
            // instead of building one. It starts the tracker from the fragment, so the fragment
            // must be attached for requireContext() to succeed.
            6 -> {
                val fragment = target as WeeklyAnalysisFragment?
                val p = extra as BabyPref?

                fragment!!.startActivity(
                    ActTrackerActivity.createTummyIntent(
                        fragment.requireContext(), "weekly_analysis", p!!.getBabyId(0)
                    )
                )
                Blaster.logWithMap("button_click_activity_analysis_log_now", null)
            }

            // Kind 26 logs the pack id, then opens that pack's category screen.
            26 -> {
                val pack = target as AudioPackage?
                val activity = extra as MeditationIntroActivity?
                Blaster.logWithParam("button_click_meditation_pack_info_begin", "pack_id", pack!!.id)
                val intent = MeditationCategoryActivity.createIntent(activity!!, pack.id)
                // The reveal animation is anchored on the intro activity's playButton, so that
                // view must exist when this click fires.
                RevealAnimationHelper.startActivityWithReveal(activity, intent, activity.playButton)
            }

            // Kind 25 takes the pack id as a String in target and the completion screen in extra.
            25 -> {
                val packId = target as String?
                val activity = extra as MTSessionCompleteActivity?
                Blaster.logWithThreeParams(
                    "button_click_meditation_unlock_all",
                    "pack_id", packId,
                    "session_id", activity!!.sessionId,
                    "page_source", "congrats page"
                )
                // The premium screen is opened through the activity's viewModel with the source
                // tag "mt_session_completed". The event above records the pack id, the session id
                // and a fixed page source.
                activity.viewModel.openPremium(activity, "mt_session_completed")
            }


            // Kind 1 hands the click to the ad view together with the clicked view and the URL
            // carried in extra.
            1 -> {
                val v = target as DFPAdsViewImpl
                val url = extra as String

                v.onAdClick(view!!.context, url, view)
            }

            // Kind 24 passes the click to NativoAdsManager with the ad view's section, a fixed tag
            // and a fresh callback object; target must be an Activity.
            24 -> {
                val activity = target as Activity
                val adView = extra as RNNativoAdView
                NativoAdsManager.handleClick(
                    activity,
                    view!!,
                    adView.section,
                    "ntvAds",
                    RNNativoAdViewOnAdLoadedCallback()
                )
            }

            // Kind 0 updates the button image from the ad view's e controller.
            0 -> {
                val start = target as ImageButton
                val ad = extra as NimbusAdView
                val controller = ad.e
                val level: Int
                // When e is null, no call is made and the button shows level 0.
                if (controller != null) {
                    // toggles between muted (0) and full volume (100)
                    controller.j(if (controller.f() == 0) 100 else 0)
                    // The level is read back from f() after the call, so the image follows the
                    // value the controller reports rather than the one requested.
                    level = controller.f()
                } else {
                    level = 0
                }
                start.setImageLevel(level)
            }

            // Kind 3 logs a "yes" button event with the popup's card type, then opens the feeding
            // analysis screen in scroll mode with source "toast_popup".
            3 -> {
                val fnPopup = target as FeedingAnalysisPopup?
                val localView = extra as View?
                Blaster.logWithTwoParams(
                    "button_click_feeding_analysis_toast",
                    "button_type", "yes", "card_type", fnPopup!!.cardType
                )
                fnPopup.startActivity(
                    FeedingAnalysisActivity.createScrollIntent(localView!!.context, "toast_popup", true)
                )
                // buttonClicked is set before dismiss(), so anything that runs during dismissal
                // already sees it as true.
                fnPopup.buttonClicked = true
                fnPopup.dismiss()
            }

            // Kind 8 is attached to each unit button in the amount dialog, and each such button's
            // tag must hold a ChooseIngredientActivity.Unit.
            8 -> {
                val activity = target as ChooseIngredientActivity
                val binding = extra as ChooseIngreInputAmountDialogBinding
                // The chosen unit is stored on the activity first, because the refresh below
                // redraws the selection from the activity's state.
                activity.selectedUnit = view!!.tag as ChooseIngredientActivity.Unit
                // refreshUnitSelection is an extension reachable only in the scope of
                // ChooseIngredientActivity's companion, which is why the call sits inside
                // with(...).
                with(ChooseIngredientActivity) { binding.refreshUnitSelection(activity) }
            }

            // Kind 2 casts target to Context and then to Activity, so a Context that is not an
            // Activity throws here.
            2 -> {
                val context = target as Context?
                val landingPageView = extra as NtvLandingPage
                NativoAdsManager.handleClick(
                    context as Activity,
                    view!!,
                    "landingPage",
                    "ntvLandingPage",
                    landingPageView
                )
            }

            // Kind 23 is a select-all toggle for the summary chart filter: it flips the toggle
            // button and copies the new state to every enabled type button.
            23 -> {
                val button = target as SelectiveButton?
                val mLogTypeFilter = extra as SummaryChartFilter?
                val mFlag = !button!!.checked
                button.setCheck(mFlag)
                val buttons = mLogTypeFilter!!.buttons
                val count: Int = buttons.size
                var k = 0
                while (k < count) {
                    val item = buttons[k]
                    val type = item.tag as BabyLogType
                    // Disabled options are skipped entirely: they are not rechecked, not saved and
                    // get no event.
                    if (!mLogTypeFilter.disabledOptions.contains(type)) {
                        item.setCheck(mFlag)
                        val logType = item.tag as BabyLogType
                        // The type's ordinal chooses the preference key; ordinals 0 through 9 each
                        // have a key. For example, an ordinal of 2 with mFlag false stores
                        // "filterLoadResult.diaper" = false. An ordinal outside 0 to 9 saves
                        // nothing, but the event below is still posted.
                        when (logType.ordinal) {
                            0 -> mLogTypeFilter.userPref.putBoolean("filterLoadResult.feed", mFlag)
                            1 -> mLogTypeFilter.userPref.putBoolean("filterLoadResult.sleep", mFlag)
                            2 -> mLogTypeFilter.userPref.putBoolean("filterLoadResult.diaper", mFlag)
                            3 -> mLogTypeFilter.userPref.putBoolean(
                                "filterLoadResult.teething",
                                mFlag
                            )
                            4 -> mLogTypeFilter.userPref.putBoolean(
                                "filterLoadResult.activity",
                                mFlag
                            )
                            5 -> mLogTypeFilter.userPref.putBoolean("filterLoadResult.pump", mFlag)
                            6 -> mLogTypeFilter.userPref.putBoolean(
                                "filterLoadResult.symptom",
                                mFlag
                            )
                            7 -> mLogTypeFilter.userPref.putBoolean(
                                "filterLoadResult.temperature",
                                mFlag
                            )
                            8 -> mLogTypeFilter.userPref.putBoolean(
                                "filterLoadResult.medicine",
                                mFlag
                            )
                            9 -> mLogTypeFilter.userPref.putBoolean("filterLoadResult.note", mFlag)
                        }
                        // One FilterChangedEvent is posted per enabled type, so subscribers can
                        // receive several events from a single click.
                        Train.instance.post(FilterChangedEvent(logType))
                    }
                    k++
                }
            }

            // Kind 10 opens the milestone screen for the given month and reference id, passing
            // true and the fragment's page source.
            10 -> {
                val fragment = target as SolidFeedFragment?
                val milestoneInfo = extra as SolidFeedViewModel.MilestoneInfo?
                val activity = fragment!!.activity
                // This runs only while the fragment is attached to an activity; a detached
                // fragment makes the click do nothing. The result comes back to the fragment under
                // request code 10008.
                if (activity != null) fragment.startActivityForResult(
                    MilestoneActivity.newIntent(
                        activity,
                        milestoneInfo!!.month,
                        milestoneInfo.milestone.referenceId,
                        true,
                        fragment.pageSource
                    ), 10008
                )
            }

            // Kind 12 logs a fixed page source and log item whatever the feed type is.
            12 -> {
                val type = extra as ForecastFeedType?
                Blaster.logWithTwoParams(
                    "button_click_baby_forecast_log_item",
                    "page_source", "homepage_feeding_next_month", "log_item", "logFeed"
                )
                val actv = (target as ForecastActivity?)!!
                // If the live data holds no baby yet, the baby id falls back to 0L.
                val babyId = actv.viewModel.babyLiveData.value?.babyId ?: 0L
                // The feeding log opens on tab 0 for BREAST_FEED and on tab 1 for any other type,
                // a null type included. The result returns under request code 10600.
                actv.startActivityForResult(
                    FeedingLogActivity.createIntentWithTab(
                        actv, "forecast", if (type == ForecastFeedType.BREAST_FEED) 0 else 1,
                        babyId
                    ), 10600
                )
            }

            // Kind 17 opens the article's topic through NativeNavigatorUtil, using the card's
            // context.
            17 -> {
                val card = target as TMLCardArticle?
                val article = extra as TMLArticle?
                NativeNavigatorUtil.openTopic(card!!.context, article!!.article.topicId)
            }

            // Kind 18 needs the card's context to be a FragmentActivity, because the dialog is
            // shown through its supportFragmentManager.
            18 -> {
                val card = target as TMLCardBabyDue
                val due = extra as TMLBabyDue
                val transaction = (card.context as FragmentActivity).supportFragmentManager
                    .beginTransaction()
                val fragment = BabyBornDialogFragment()
                fragment.setStyle(1, 0)
                val bundle = Bundle()
                // The dialog reads the baby's id and name, a born flag of true, and the page
                // source from these argument keys.
                bundle.putLong("id", due.babyId)
                bundle.putString("name", due.babyName)
                bundle.putBoolean("born", true)
                bundle.putString("page_source", "home_mission_card")
                fragment.arguments = bundle
                fragment.show(transaction, "dialog")
                // Two events are logged after show(): a baby-born click and a mission-card click
                // with fixed card and button labels.
                Blaster.logWithMap("button_click_home_baby_born", null)
                Blaster.logWithTwoParams(
                    "button_click_home_mission_card",
                    "card_name", "not born", "button_text", "baby_is_born"
                )
            }

            // Kind 14 passes the chosen filter to the popup's listener before dismissing, so the
            // listener runs while the popup is still showing.
            14 -> {
                val changeFilterPopup = target as ChangeFilterPopup?
                val filterItem = extra as TMLFilter?
                changeFilterPopup!!.listener.onFilterSelected(filterItem!!)
                changeFilterPopup.dismiss()
            }

            // Kind 11 shows the sleep-total hint as a tooltip anchored to the summary item's info
            // icon.
            11 -> {
                val activity = target as ForecastActivity?
                val binding = extra as ForecastTodaySummaryItemBinding?
                val icInfo = binding!!.icInfo
                // The tooltip width and height are given as 190 dp and 54 dp, converted to pixels
                // and truncated to Int.
                activity!!.showTooltip(
                    R.string.sleep_total_info_hint,
                    PixelUtils.dpToPx(activity.resources, 190).toInt(),
                    PixelUtils.dpToPx(activity.resources, 54).toInt(),
                    icInfo
                )
            }

            // Kind 19 needs target to be a TMLEntry, since it is cast from TMLData to TMLEntry
            // before its type is read.
            19 -> {
                val d = target as TMLData?
                val k = extra as TMLCardEntry?
                when ((d as TMLEntry).type) {
                    TMLEntryType.INSIGHT -> {
                        // An INSIGHT entry always opens the breast milk comparison, with source
                        // "timeline".
                        val intent2 = ComparativeDataActivity.newIntent(
                            k!!.context,
                            null,
                            ComparativeDataType.BREAST_MILK.name,
                            null,
                            true,
                            "timeline"
                        )
                        // findActivity can return null; then the screen is not opened, but the log
                        // call below still runs.
                        val localActivity = k.findActivity(k.context)
                        if (localActivity != null) {
                            localActivity.startActivity(intent2)
                        }
                    }
                    TMLEntryType.ANALYSIS -> {
                        val localActivity = k!!.findActivity(k.context)
                        if (localActivity != null) {
                            localActivity.startActivity(AnalysisActivity.createIntent(k.context, "timeline"))
                        }
                    }
                    TMLEntryType.PATTERN -> {
                        val intent2 = NewPatternChartActivity.createIntent(
                            k!!.context,
                            allTab,
                            "timeline"
                        )
                        val localActivity = k.findActivity(k.context)
                        if (localActivity != null) {
                            localActivity.startActivity(intent2)
                        }
                    }
                    else -> {
                    }
                }
                // card_type maps INSIGHT, ANALYSIS and PATTERN to fixed labels and any other type
                // to "empty". date is the card date's toString(), and target_type and data_type
                // are fixed.
                val params: Array<Pair<String, Any>> = arrayOf<Pair<String, Any>>(
                    "card_type" to
                        when (k!!.type) {
                            TMLEntryType.INSIGHT -> "insight"
                            TMLEntryType.ANALYSIS -> "analysis"
                            TMLEntryType.PATTERN -> "pattern_chart"
                            else -> "empty"
                        },
                    "target_type" to "feature",
                    "date" to k.date.toString(),
                    "data_type" to "empty"
                )
                Blaster.logWithMap("button_click_homefeed_card", mapOf(*params))
            }

            // Kind 27 logs the pack id and opens the video player, passing the URL under
            // "video_url".
            27 -> {
                val activity = target as MeditationIntroActivity?
                val videoUrl = extra as String?
                Blaster.logWithParam("button_click_meditation_pack_intro_view_video", "pack_id", activity!!.packageId)
                val intent = Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("video_url", videoUrl!!)
                activity.startActivity(intent)
            }

            // Kind 9 forwards the category id to the adapter's item listener; when no listener is
            // set, the safe call makes the click do nothing.
            9 -> {
                val adapter = target as FoodCategoryAdapter?
                val category = extra as Category?
                adapter!!.onItemClickListener?.onItemClick(category!!.id)
            }

            // Kind 28 opens the detail screen for the clicked session's id, started from the intro
            // activity.
            28 -> {
                val activity = target as MeditationIntroActivity?
                val session = extra as MTSession?
                val context = activity!! as Context
                context.startActivity(
                    MeditationDetailActivity.createIntent(
                        context,
                        session!!.id
                    )
                )
            }

            // Kind 13 does all of its work only when the card has a context.
            13 -> {
                val card = target as AnnouncementCard?
                val announceItem = extra as AnnounceItem?
                if (card!!.context != null) {
                    Blaster.logWithTwoParams(
                        "button_click_home_announcement_go",
                        "ads_id", card.itemId, "location", "bottom_bar"
                    )
                    // The current time and the item id are saved before the card is hidden. Both
                    // values are written on every tap that passes the context check.
                    val now = System.currentTimeMillis()
                    card.userPref.putLong(
                        now, "com.weldetra.android.last_time_close_announcement"
                    )
                    card.userPref.putString(
                        "com.weldetra.android.last_time_close_announcement_id",
                        card.itemId
                    )
                    // The card is hidden before the link opens, so it is already gone when the
                    // user comes back.
                    card.visibility = View.GONE
                    // The announcement link is parsed into a Uri and routed through LinkDispatcher
                    // with its default handling.
                    card.context.startActivity(
                        LinkDispatcher.createIntentWithDefault(
                            card.context,
                            Uri.parse(announceItem!!.link),
                            true
                        )
                    )
                }
            }

            // Kind 20 hides the tutorial overlay and writes the preference flag
            // "need_show_pattern_chart_zoom_tutorial" as true.
            20 -> {
                val overlay = target as ConstraintLayout?
                val activity = extra as NewPatternChartActivity?
                overlay!!.visibility = View.GONE
                activity!!.localUserPref.putBoolean(
                    "need_show_pattern_chart_zoom_tutorial", true
                )
            }

            // Kind 21 opens the premium page with the source "pdf-report-" plus the option. A null
            // option becomes "pdf-report-null" through Kotlin's string concatenation.
            21 -> {
                val activity = target as ReportOptionActivity
                val option = extra as String?
                activity.openPremiumPage("pdf-report-" + option)
            }

            // Kind 22 builds the time-range picker from the list passed in extra and the
            // activity's current selections.
            22 -> {
                val activity = target as ReportOptionActivity
                @Suppress("UNCHECKED_CAST")
                val timeRangeOptions = extra as ArrayList<Parcelable>
                Blaster.logWithParam(
                    "button_click_export_report_select_timerange",
                    "page_source", activity.pageSource
                )
                val select = ReportTimeRangeSelect()
                val bundle = Bundle()
                // The picker receives the full option list, the current selection and the page
                // source under these argument keys.
                bundle.putParcelableArrayList("key.option_list", timeRangeOptions)
                bundle.putParcelableArrayList("key.select_list", activity.selectedOptions)
                bundle.putString("key.page_source", activity.pageSource)
                select.arguments = bundle
                select.show(activity.supportFragmentManager, "select time range")
            }

            else -> {
                // Every kind without a branch above lands here, so an unexpected kind fails with a
                // ClassCastException unless target is a ChooseGroupActivity.RVAdapter.
                val adapter = target as ChooseGroupActivity.RVAdapter?
                val group = extra as Group?
                adapter!!.onItemClick.invoke(group!!)
            }
        }
    }
}
