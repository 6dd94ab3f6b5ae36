/*
 * Receives a deep-link Uri in its Intent data, logs and reports it, and routes it to a screen by
 * trying a list of dispatcher lambdas in order until one returns true. onCreate stops early when
 * there is no Uri, when the Uri repeats the one dispatcherExternal last recorded in the shared
 * lastUri, or when no account of the configured type exists. dispatcherApp matches app paths
 * through the companion's lazily built UriMatcher, whose codes are DeepLink ordinals.
 * dispatcherBase hands module link codes to the injected CommunityLinkDispatcher, and the
 * remaining dispatchers cover a subdomain rewrite, Instagram, plain web URLs and finally invalid
 * links. Most app branches launch through startWithBackStack, which puts the home screen under the
 * target when the link came from outside the app.
 */
package com.weldetra.android.baby.ui

import android.accounts.Account
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import androidx.core.app.TaskStackBuilder
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.rest.LogAPI
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.LinkDispatcher.Companion.DeepLink
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.ActAnalysisActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisType
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartTab
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.report.WeeklyReportActivity
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.link.BaseLinkMatcher
import com.weldetra.android.prime.link.CommunityLinkDispatcher
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.showToast
import com.weldetra.android.trion.rx.WebFailAction
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.Objects
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * A class to dispatch the uri according to the scheme
 */
class LinkDispatcher : BaseActivity() {

    /**
     * Filled by AndroidInjection.inject at the start of onCreate; the dispatcher lambdas only run
     * later in onCreate, so the fields are ready by then. The community dispatcher is a shared
     * object whose activity, intent and startDirectly are reassigned on every call of
     * dispatcherBase.
     */
    @Inject lateinit var communityLinkDispatcher: CommunityLinkDispatcher
    @Inject lateinit var accountManager: BabyAccountManager
    @Inject lateinit var logAPI: LogAPI
    @Inject lateinit var timeLinePageLoader: TimeLinePageLoader
    @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Reads the flag written by createIntentWithDefault; an Intent without the extra counts as
     * opened from outside the app, which selects the back-stack, home-screen and external-browser
     * paths below.
     */
    val isInApp: Boolean
        get() = intent.getBooleanExtra("com.weldetra.android.baby.in_app", false)

    /**
     * Takes the last path segment as the baby id when it matches NUMBER_REGEX, e.g.
     * "log/feeding/42" gives 42; otherwise returns BabyPref(this).getBabyId(-1).
     */
    fun parseIdFromUri(uri: Uri): Long {
        val id = uri.lastPathSegment
        return if (Pattern.matches(NUMBER_REGEX, id)) id!!.toLong() else BabyPref(this).getBabyId(-1)
    }

    /**
     * Start intent on top of the home screen when not opened from inside the app
     * @param intent, Intent
     */
    fun startWithBackStack(intent: Intent) {
        // Inside the app the caller's task already sits underneath, so the target is started
        // directly.
        if (isInApp) {
            startActivity(intent)
        } else {
            // From outside, the stack is built as home first and then the target with its declared
            // parent activities, so pressing back from the target lands on home instead of leaving
            // the app.
            val stackBuilder = TaskStackBuilder.create(this)
            val homeIntent = NewHomeActivity.homeIntent(this)
            stackBuilder
                .addNextIntent(homeIntent)
                .addNextIntentWithParentStack(intent)
                .startActivities()
        }
        // Runs on both paths; this activity only routes and must not stay in the back stack.
        finish()
    }

    /***
     * Dispatcher for Baby App
     */
    val dispatcherApp: (Uri) -> Boolean = dispatcherBlock@{ uri: Uri ->
        Timber.d("dispatcher $uri")
        // Only a NO_MATCH result (-1) leaves this false. Any matched code sets it true after the
        // when, even when the branch just finishes or hands off to dispatcherInvalid, so later
        // dispatchers never see an app path.
        var match = false
        // The first access to matcher.value builds the UriMatcher. Every registered code is a
        // DeepLink ordinal, so the value can index DeepLink.values() directly.
        val code = matcher.value.match(uri)
        if (code != -1) {
            when (DeepLink.values()[code]) {
                DeepLink.BABY_ANALYSIS -> { // baby/analysis
                    // LinkDispatcherUtil reads the page source and is passed "deep_link" here; the
                    // weekly report branches pass "notification" instead.
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(AnalysisActivity.createIntent(this, source))
                }

                DeepLink.BABY_ANALYSIS_FEEDING -> { // /baby/feeding_analysis
                    // The card parameter is compared with each FeedingAnalysisType value, and the
                    // first equal one is used. A missing or unknown card leaves cardAlias null,
                    // which selects the scroll intent with false instead of a card intent.
                    val cardParam = uri.getQueryParameter("card")
                    var cardAlias: FeedingAnalysisType? = null
                    for (alias in FeedingAnalysisType.values()) {
                        if (alias.value == cardParam) {
                            cardAlias = alias
                            break
                        }
                    }
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    val intent = when (cardAlias) {
                        null -> FeedingAnalysisActivity.createScrollIntent(this, source, false)
                        else -> FeedingAnalysisActivity.createIntent(this, source, cardAlias)
                    }
                    startWithBackStack(intent)
                }

                DeepLink.BABY_ANALYSIS_FORECAST -> { // baby/forecast
                    // Any parsed value other than "sleep", including a missing tab, gives 0. The
                    // initial 1 survives only when getQueryParameter throws, as Android does for
                    // an opaque Uri, and the empty catch swallows that.
                    var tab = 1
                    try {
                        val tabString = uri.getQueryParameter("tab")
                        tab = if (tabString == "sleep") 1 else 0
                    } catch (e: Exception) {
                    }
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(ForecastActivity.createIntent(this, tab, -1, source))
                }

                DeepLink.BABY_ANALYSIS_GROWTH_CHART -> {
                    // baby/growth?type=weight
                    var type: Int
                    // head_circ maps to 2 and height to 1; weight, any other value and a missing
                    // type all map to 0.
                    when (uri.getQueryParameter("type")) {
                        "head_circ" -> type = 2
                        "height" -> type = 1
                        "weight" -> type = 0
                        else -> type = 0
                    }
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(GrowthActivity.createIntent(this, type, source))
                }
                DeepLink.BABY_ANALYSIS_INSIGHTS_V2 -> {
                    // Every parameter is optional. A missing or empty week gives a span of 0, and
                    // is_comparative_data becomes true only when parseBoolean accepts it
                    // (case-insensitive "true"); otherwise it stays false.
                    val dataType = uri.getQueryParameter("data_type")
                    val filter = uri.getQueryParameter("filter")
                    val weekNum = uri.getQueryParameter("week")
                    val tempString = uri.getQueryParameter("is_comparative_data")
                    var weekSpan = 0
                    if (!TextUtils.isEmpty(weekNum)) {
                        weekSpan = Integer.parseInt(weekNum!!)
                    }
                    var isComparativeData = false
                    if (!TextUtils.isEmpty(tempString)) {
                        isComparativeData = java.lang.Boolean.parseBoolean(tempString)
                    }
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    val intent = ComparativeDataActivity.newIntent(this, weekSpan, dataType, filter, isComparativeData,
                            source)

                    // Uses the same in-app versus home-stack choice as startWithBackStack, written
                    // out inline.
                    if (isInApp) {
                        startActivity(intent)
                    } else {
                        val home = NewHomeActivity.homeIntent(this)
                        val stackBuilder = TaskStackBuilder.create(this)
                            .addNextIntent(home)
                            .addNextIntentWithParentStack(intent)
                        stackBuilder.startActivities()
                    }
                    finish()
                }

                DeepLink.BABY_ANALYSIS_PATTERN_CHART -> { // /baby/pattern_chart?tab=*
                    // PatternChartTab.findByName is only consulted when a tab is present; a
                    // missing tab passes null to the chart intent.
                    val tab = uri.getQueryParameter("tab")
                    var patternChartTab: PatternChartTab? = null
                    if (tab != null) {
                        patternChartTab = PatternChartTab.findByName(tab)
                    }
                    val from = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(NewPatternChartActivity.createIntent(this, patternChartTab, from))
                }
                DeepLink.BABY_ANALYSIS_ACTIVITY -> {
                    // baby/activity?tab=daily
                    var tab = 1
                    when (uri.getQueryParameter("tab") ?: "") {
                        "monthly" -> tab = 2
                        "weekly" -> tab = 1
                        "daily" -> tab = 0
                    }
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(ActAnalysisActivity.createIntent(this, source, tab))
                }
                DeepLink.BABY_ANALYSIS_REPORT_OPTION -> {
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(ReportOptionActivity.createIntent(this, source))
                }
                DeepLink.BABY_ANALYSIS_WEEKLY_REPORT -> {
                    // Path shape baby/#/weekly_reports/#: the baby id is the third segment from
                    // the end and the week is the last. For example, /baby/7/weekly_reports/12
                    // gives babyId 7 and weekOfLife 12.
                    val paths = uri.pathSegments
                    val babyIdStr = paths[paths.size - 3]
                    val weekStr = paths[paths.size - 1]
                    val babyId = if (Pattern.matches(NUMBER_REGEX, babyIdStr)) babyIdStr.toLong() else 0L
                    val weekOfLife = if (Pattern.matches(NUMBER_REGEX, weekStr)) weekStr.toInt() else -1
                    // A non-positive baby id or negative week only closes this activity; the link
                    // still counts as matched.
                    if (babyId <= 0 || weekOfLife < 0) {
                        finish()
                    } else {
                        val source = LinkDispatcherUtil.getSourceParameter(uri, "notification")
                        startWithBackStack(WeeklyReportActivity.createIntent(this, source, weekOfLife, babyId))
                    }
                }

                DeepLink.BABY_ANALYSIS_WEEKLY_REPORT_LIST -> {
                    val paths = uri.pathSegments
                    // Path shape baby/#/weekly_reports, so the baby id is second from the end. For
                    // example, /baby/7/weekly_reports gives 7, and 0 or a non-numeric segment
                    // closes without navigation.
                    val babyIdStr = paths[paths.size - 2]
                    val babyId = if (Pattern.matches(NUMBER_REGEX, babyIdStr)) babyIdStr.toLong() else 0L
                    if (babyId <= 0) {
                        finish()
                    } else {
                        val source = LinkDispatcherUtil.getSourceParameter(uri, "notification")
                        val intent = Intent(this, WeeklyReportListActivity::class.java)
                        intent.putExtra("com.weldetra.android.baby.arg_baby_id", babyId)
                        intent.putExtra("com.weldetra.android.baby.arg_page_source", source)
                        startWithBackStack(intent)
                    }
                }

                DeepLink.BABY_HOME -> { // /baby/home
                    // Home is started directly, with no back stack, whether or not the link came
                    // from inside the app.
                    startActivity(NewHomeActivity.homeIntent(this))
                    finish()
                }
                // Path log/all/#, with the baby id taken from the last segment by parseIdFromUri.
                DeepLink.BABY_LOG_ALL -> {
                    // uri: log/all/:id
                    val babyId = parseIdFromUri(uri)
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(AddLogMenuActivity.createIntent(this, source, babyId))
                }
                DeepLink.BABY_LOG_ACTIVITY -> {
                    // A missing tab is passed on as an empty string.
                    val tab = uri.getQueryParameter("tab") ?: ""
                    val babyId = parseIdFromUri(uri)
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(ActTrackerActivity.createTabIntent(this, babyId, tab, source))
                }
                DeepLink.BABY_LOG_FEEDING -> {
                    // uri: log/feeding/:id
                    val babyId = parseIdFromUri(uri)
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(FeedingLogActivity.createIntent(this, source, babyId))
                }
                DeepLink.BABY_LOG_PUMPING -> {
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    // The id segment matched by log/pumping/# is not read. The activity always
                    // gets the NOTIFICATION launch mode plus the page source.
                    val intent = Intent(this, PumpLogActivity::class.java)
                    intent.putExtra("com.weldetra.android.baby.baby_pump_launch_mode", PumpLogActivity.LaunchMode.NOTIFICATION)
                    intent.putExtra("com.weldetra.android.baby.baby_page_source", source)
                    startWithBackStack(intent)
                }

                DeepLink.BABY_LOG_SLEEPING -> {
                    // uri: log/sleeping/:id
                    val babyId = parseIdFromUri(uri)
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    startWithBackStack(SleepingLogActivity.createIntentForBaby(this, source, babyId))
                }
                DeepLink.BABY_LOG_DIAPER -> {
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    // The diaper log opens with null in its second argument and only the page
                    // source.
                    startWithBackStack(DiaperLogActivity.createIntent(this, null, source))
                }

                DeepLink.BABY_MILESTONE -> {
                    // uri: milestone?uuid={uuid}
                    val milestoneUUID = uri.getQueryParameter("uuid");
                    if (!TextUtils.isEmpty(milestoneUUID)) {
                        val milestoneObservable = Observable.create<Milestone> { subscriber ->
                            subscriber.onNext(timeLinePageLoader.queryMilestone(milestoneUUID))
                            subscriber.onCompleted()
                        }
                        milestoneObservable
                                .compose(RXUtils.ioToMainThread<Milestone>())
                                .subscribe { milestone: Milestone? ->
                                    if (milestone != null) {
                                        val momentIntent = Intent(this@LinkDispatcher, MomentDetailActivity::class.java)
                                        momentIntent.putExtra("moment_uuid", milestoneUUID!!)
                                        startWithBackStack(momentIntent)
                                    } else {
                                        finish()
                                    }
                                }
                    } else {
                        val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                        // Without a uuid the milestone list opens with -1, 0L and false as its
                        // first arguments.
                        startWithBackStack(MilestoneActivity.newIntent(this, -1, 0L, false, source))
                    }
                }
                DeepLink.BABY_PROFILE -> {
                    // uri: /baby_profile
                    val babyId = BabyPref(applicationContext).getBabyId(0L)
                    // A stored baby id of 0 or less hands the Uri to dispatcherInvalid, which
                    // shows the invalid-link toast and finishes. dispatcherApp still reports a
                    // match.
                    if (babyId <= 0) {
                        dispatcherInvalid(uri)
                    } else {
                        val intent = Intent(this, BabyProfileActivity::class.java)
                        intent.putExtra("com.weldetra.android.baby.baby_id", babyId)
                        startWithBackStack(intent)
                    }
                }

                // Inside the app the Uri is returned to the caller as the RESULT_OK data. From
                // outside, home is opened carrying the Uri as its data.
                DeepLink.FEEDBACK -> {
                    if (isInApp) {
                        val intent = Intent()
                        intent.setData(uri)
                        setResult(Activity.RESULT_OK, intent)
                    } else {
                        val homeIntent = NewHomeActivity.homeIntent(this)
                        homeIntent.setData(uri)
                        startActivity(homeIntent)
                    }
                    finish()
                }

                DeepLink.MAILBOX -> {
                    // Opens the main screen of any email app. When none is installed, this only
                    // logs the Uri, then finishes either way.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.d("no email app for $uri")
                    }
                    finish()
                }

                DeepLink.PREMIUM -> {
                    // The whole link string goes to the premium screen along with an empty
                    // argument map.
                    val stringUri = uri.toString()
                    val params = Arguments.createMap()
                    startWithBackStack(RNPremiumActivity.createIntent(this, params, stringUri))
                }
                DeepLink.PREMIUM_FREE_TRIAL -> {
                    // The premium purchase intent is chosen only when a FreetrialData instance
                    // exists, reports availability, and the user is not premium. Otherwise home is
                    // opened with the open_freetrial extra and task-clearing flags, still through
                    // startWithBackStack.
                    val freeTrialData = FreetrialData.instance
                    val isFreeTrialAvailable = freeTrialData != null && freeTrialData.isAvailable()
                    val intent = if (isFreeTrialAvailable && !premiumFeatureManager.premiumStatus().isPremium()) {
                        val source = uri.getQueryParameter("page_source")
                        PremiumManager.createPremiumIntent(this, "general", source!!)
                    } else {
                        Intent(this, NewHomeActivity::class.java).apply {
                            putExtra("NewHomeActivity.open_freetrial", true)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                    }
                    startWithBackStack(intent)
                }
                DeepLink.PREMIUM_ONBOARDING -> {
                    Timber.d("openPremiumOnboard")
                    // The onboarding shell receives the full link string, null and an empty
                    // argument map.
                    val stringUri = uri.toString()
                    val params = Arguments.createMap()
                    val props = Arguments.createMap()
                    startWithBackStack(RNShellActivity.createIntent(this, stringUri, null, params))
                }
                DeepLink.PREMIUM_REWARDS -> {
                    val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                    // Same premium intent factory as the free-trial branch, using the "reward"
                    // entry and the page source.
                    startWithBackStack(PremiumManager.createPremiumIntent(this, "reward", source))
                }
                DeepLink.REVIEW -> {
                    // Sends the onboarding intent through IntentUtils and closes.
                    IntentUtils.sendOpenOnboardIntent(this)
                    finish()
                }
            }
            // Set for every matched code, whatever the branch did.
            match = true
        }
        match
    }

    /**
     * Dispatcher for links that can be handled by other modules
     */
    val dispatcherBase: (Uri) -> Boolean = dispatcherBlock@{ uri: Uri ->
        Timber.d("dispatcherBase $uri");
        // Codes come from BaseLinkMatcher's shared matcher, not from the DeepLink matcher used by
        // dispatcherApp.
        val dp = communityLinkDispatcher
        // Home carries the Uri as its data; codes 100, 101 and 103 launch this intent, and it is
        // also handed to the community dispatcher.
        val homeIntent = NewHomeActivity.homeIntent(this)
        homeIntent.data = uri
        val startDirectly = isInApp
        val code = BaseLinkMatcher.uriMatcher.match(uri)
        // only the community link codes are handled here
        val handled = when (code) {
            // Only these codes are claimed. Any other code returns false so the next dispatcher in
            // the list is tried.
            122, 123, 150, 199, 200, 4000, 4001, in 100..109, in 130..140 -> true
            else -> false
        }
        if (!handled) {
            return@dispatcherBlock false
        }
        // The shared dispatcher is reconfigured on each call before startIntent or handleUri, so
        // values from a previous link never leak into this one.
        dp.activity = this
        dp.intent = homeIntent
        dp.startDirectly = startDirectly
        // Claimed codes without their own branch fall to the else branch: 104–106, 109, and every
        // 130–140 code except 133. These open the purchase intent built from the whole Uri.
        when (code) {
            107, 108 -> {
                // Codes 107 and 108 both open the conversation screen without passing any part of
                // the Uri.
                Timber.d("#ForumLinkDp viewConversation uri:%s", uri)
                dp.startIntent(Intent(dp.activity, ConversationActivity::class.java))
            }
            122 -> {
                // The last path segment becomes the TAG extra of the video list.
                val segments = uri.pathSegments
                val tag = segments[segments.size - 1]
                val intent = Intent(dp.activity, VideoListActivity2::class.java)
                intent.putExtra("TAG", tag)
                dp.startIntent(intent);
            }
            123 -> {
                dp.handleUri(uri)
            }
            133 -> {
                // A missing or empty goto parameter starts nothing, yet the dispatcher still
                // returns true and the chain stops.
                val target = uri.getQueryParameter("goto")
                if (target != null && target.length > 0) {
                    dp.startIntent(NativeNavigatorUtil.createPurchaseIntent(dp.activity, target))
                }
            }
            150 -> {
                // Each parameter is read only when the raw query text contains its key name.
                // Absent values default to "" for the ids and source, false for show_comments, and
                // -1 for reply_id.
                val query = uri.query!!
                val videoId = if (query.contains("anchor_video_id")) uri.getQueryParameter("anchor_video_id") else ""
                val playlistId = if (query.contains("playlist_id")) uri.getQueryParameter("playlist_id") else ""
                val ownerId = if (query.contains("owner_id")) uri.getQueryParameter("owner_id") else ""
                var from: String? = ""
                if (query.contains("page_source")) {
                    from = uri.getQueryParameter("page_source")
                }
                val showComments = if (query.contains("show_comments")) {
                    uri.getBooleanQueryParameter("show_comments", false)
                } else {
                    false
                }
                val replyId = if (query.contains("reply_id")) {
                    java.lang.Long.parseLong(uri.getQueryParameter("reply_id"))
                } else {
                    -1L
                }
                val intent = Intent(dp.activity, DailyMotionVideoListActivity::class.java).apply {
                    putExtra("FROM", from)
                    putExtra("VIDEO_ID", videoId)
                    putExtra("PLAT_LIST_ID", playlistId)
                    putExtra("OWNER_ID", ownerId)
                    putExtra("SHOW_COMMENT", showComments)
                    // A reply id overrides the earlier SHOW_COMMENT value. For example, reply_id=5
                    // yields SHOW_COMMENT true and REPLY_ID 5 even when show_comments is absent.
                    if (replyId >= 0) {
                        putExtra("SHOW_COMMENT", true)
                        putExtra("REPLY_ID", replyId)
                    }
                }
                dp.startIntent(intent)
            }
            199 -> {
                // This branch starts the shell activity itself and finishes, instead of going
                // through dp.startIntent.
                val params = Arguments.createMap()
                Arguments.createMap()
                RNShellActivity.start(dp.activity, uri.toString(), null, params)
                dp.activity.finish()
            }
            200 -> {
                // The last path segment names the target screen passed to
                // NativeNavigatorUtil.rnIntent along with the page source.
                val target = uri.pathSegments[uri.pathSegments.size - 1]
                val source = LinkDispatcherUtil.getSourceParameter(uri, "deep_link")
                dp.startIntent(NativeNavigatorUtil.rnIntent(dp.activity, target, source))
            }
            // Codes 4000 and 4001 open the debug premium status and purchase screens.
            4000 -> {
                val intent = Intent(dp.activity, DebugPremiumStatus::class.java)
                dp.startIntent(intent)
            }
            4001 -> {
                val intent = Intent(dp.activity, DebugPremiumPurchase::class.java)
                dp.startIntent(intent)
            }
            100, 101, 103 -> {
                // Opens home with the Uri as data, together with its declared parent stack, in
                // place of this activity.
                TaskStackBuilder.create(dp.activity)
                    .addNextIntentWithParentStack(dp.intent!!)
                    .startActivities()
                dp.activity.finish()
            }
            102 -> {
                // A video parameter of exactly "1" goes to handleUri. Anything else, including no
                // parameter, opens the purchase intent with the full Uri.
                val videoRef = uri.getQueryParameter("video")

                if (Objects.equals(videoRef, "1")) {
                    dp.handleUri(uri)
                } else {
                    dp.startIntent(NativeNavigatorUtil.createPurchaseIntent(dp.activity, uri.toString()))
                }
            }
            else -> {
                dp.startIntent(NativeNavigatorUtil.createPurchaseIntent(dp.activity, uri.toString()))
            }
        }
        // Every claimed code reports handled, whether or not anything was started.
        true
    }

    /**
     * Dispatcher for the baby subdomain
     */
    val dispatcherBasePackGlowSubDomain: (Uri) -> Boolean = dispatcherBlock@{ uri: Uri ->
        Timber.d("dispatchBasePackGlowSubDomain $uri");
        // rewrite the subdomain link to the main domain and let the base dispatcher handle it
        if (uri.authority == "baby.site.example") {
            // Rewrites the link to https on the main authority and returns the base dispatcher's
            // answer. App paths on this subdomain never get here, because the DeepLink matcher
            // registers that authority too.
            val uriBuilder = uri.buildUpon()
            uriBuilder.scheme("https")
            uriBuilder.authority("site.example")
            val updatedUri = uriBuilder.build()
            dispatcherBase(updatedUri)
        } else false
    }

    val dispatcherInstagram: (Uri) -> Boolean = dispatcherBlock@{ uri: Uri ->
        if ("instagram.com" == uri.authority) {
            Timber.d("dispatcherInstagram $uri")
            val path = uri.path
            val match = openInInstagram(this@LinkDispatcher, "http://instagram.com/_u$path")
            if (!match) {
                openInInstagram(this@LinkDispatcher, "http://instagram.com$path")
            }
            // finish this activity
            finish()
            true
        } else {
            false
        }
    }

    /**
     * Default dispatcher
     * External link
     */
    val dispatcherExternal: (Uri) -> Boolean = dispatcherBlock@{ uri: Uri ->
        Timber.d("dispatcherExternal ${uri}");
        // Recorded before opening, so if the external open sends the same link back into this
        // activity, onCreate recognises the repeat and stops there.
        lastUri = uri.toString()
        var match = false
        val webLink = uri.toString()
        // Only strings matching Android's WEB_URL pattern are handled; anything else returns false
        // and reaches dispatcherInvalid.
        if (Patterns.WEB_URL.matcher(webLink).matches()) {
            match = true
            if (isInApp) {
                // Inside the app the link opens in a custom tab with "Shop" as the last argument.
                // From outside, openExternalLink decides the result, and false lets
                // dispatcherInvalid run even though finish was already called.
                CustomTabActivityHelper.openCustomTab(this, uri, "Shop")
            } else {
                match = LinkDispatcherUtil.openExternalLink(this, uri, true)
            }
            finish()
        }
        match
    }

    /**
     * The Uri is invalid.
     */
    val dispatcherInvalid: (Uri) -> Boolean = dispatcherBlock@{
        // Last resort: it always returns true, so the dispatcher loop ends here at the latest.
        uri: Uri ->
        Timber.d("dispatcherInvalid ${uri}");
        // From outside, home is opened so the user is not left with nothing on screen.
        if (!isInApp) {
            // open home when not launched from inside the app
            startActivity(NewHomeActivity.homeIntent(this))
        }

        showToast(this, R.string.uri_handler_invalid_url, 0)
        finish()

        // log this invalid uri
        Blaster.logPixieWithParam("android_deep_link_open_invalid", "url", uri.toString())
        // Returns true even for links it could not use, because it has already logged them and
        // closed.
        true
    }

    /**
     * Dispatchers tried in order until one handles the Uri
     */
    val dispatchers = listOf(
      dispatcherApp,
      dispatcherBase,
      dispatcherBasePackGlowSubDomain,
      dispatcherInstagram,
      dispatcherExternal,
      dispatcherInvalid
    )

    /**
     * Injection runs before super.onCreate so the lateinit fields are set before any dispatcher
     * reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val uri = intent.data;
        // Nothing to route without data, so the activity closes at once.
        if (uri == null) {
            finish();
            return;
        }

        // avoid dispatcher dead loop
        if (uri.toString() == lastUri) {
            // The Uri equals the one dispatcherExternal just tried, which would otherwise loop.
            // lastUri is cleared so a later deliberate open of the same link is routed again, and
            // this attempt is logged as invalid.
            Timber.d("escape $lastUri")
            lastUri = null

            Blaster.logPixieWithParam("android_deep_link_open_invalid", "url", uri.toString())
            finish()
            return
        }

        // log notification id
        val notificationId = intent.getIntExtra("com.weldetra.android.baby.notify_id", 0);
        val notificationType = intent.getLongExtra("com.weldetra.android.baby.notify_type", 0L)
        val notificationTag = intent.getStringExtra("com.weldetra.android.baby.notify_tag")

        // dismiss the system notification
        if (notificationId > 0) {
            // Only positive ids are cancelled, because 0 means the link did not come from a
            // notification.
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
            nm.cancel(notificationId);
        }

        // The url entry is always logged. ntf_type, and ntf_tag when non-empty, are added only for
        // a positive notification type, and the system notification click is logged only when that
        // link came from outside the app.
        val args = mutableMapOf<String, String>("url" to uri.toString()).apply {
            if (notificationType > 0) {
                put("ntf_type", "$notificationType")
                if (!notificationTag.isNullOrEmpty()) {
                    put("ntf_tag", notificationTag)
                }

                if (!isInApp) {
                    Blaster.logPixie("android_sys_notification_click", this)
                }
            }
        }

        Blaster.logPixie("android_deep_link_open", args);

        // report the opened link
        run {
            // The link is reported in the background and the result ignored. Failures go to
            // WebFailAction, which is passed false.
            val observable = logAPI.pushLink(uri.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe({ _ -> }, WebFailAction(this, false)::call)
        };

        // if account not exists, finish this activity without redirect to dispatcher
        val appAccountManager = accountManager.appAccountManager
        // Only the first account of the configured type is checked. When there is none, the
        // activity closes before any dispatcher runs, so no link navigates anywhere.
        val accountType = appAccountManager.accountConfig.accountType
        val accounts = appAccountManager.accountManager.getAccountsByType(accountType)
        val account: Account? = if (accounts != null && accounts.isNotEmpty()) accounts[0] else null
        if (account == null) {
            finish();
            return;
        };

        // let each dispatcher to handle the Uri
        for (dispatcher in dispatchers) {
            if (dispatcher.invoke(uri)) {
                break;
            }
        }
    }

    companion object {
        /**
         * Process-wide and shared by every instance. dispatcherExternal sets it, and onCreate
         * clears it when a repeat is caught.
         */
        @JvmField
        var lastUri: String? = null

        /**
         * Used only through Pattern.matches, to check a path segment before it is converted with
         * toLong or toInt.
         */
        private const val NUMBER_REGEX =
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*"

        // parse the uri
        @JvmField
        val matcher: Lazy<UriMatcher> = lazy {
            // Each DeepLink path is registered under three authorities with the constant's ordinal
            // as its code. UriMatcher compares only authority and path, so the scheme does not
            // matter, and each '#' matches one all-digit segment: log/feeding/# matches
            // log/feeding/42 but not log/feeding/abc.
            UriMatcher(UriMatcher.NO_MATCH).apply {
                DeepLink.values().forEach { deepLink ->
                    deepLink.paths.forEach { deepLinkPath ->
                        addURI("baby.site.example", deepLinkPath, deepLink.ordinal);
                        addURI("site.example", deepLinkPath, deepLink.ordinal);
                        addURI("baby", deepLinkPath, deepLink.ordinal);
                    }
                }
            }
        }

        /**
         * Delegates with no notification values, so id and type are written as 0 and no tag is
         * added.
         */
        @JvmStatic
        fun createIntent(context: Context, uri: Uri, isInApp: Boolean): Intent {
            return createIntentWithDefault(context, uri, isInApp)
        }

        /**
         * @param uri
         * @param isInApp, is in app
         */
        fun createIntentWithDefault(context: Context, uri: Uri, isInApp: Boolean = true, notificationId: Int = 0,
                                    notificationType: Long = 0L, notificationTag: String? = null): Intent {
            // Id and type are always written; the tag is added only when non-empty, so a missing
            // tag reads back as null in onCreate.
            val intent = Intent(context, LinkDispatcher::class.java);
            intent.data = uri;
            intent.putExtra("com.weldetra.android.baby.in_app", isInApp);
            intent.putExtra("com.weldetra.android.baby.notify_id", notificationId);
            intent.putExtra("com.weldetra.android.baby.notify_type", notificationType);
            if (notificationTag != null && notificationTag.isNotEmpty()) {
                intent.putExtra("com.weldetra.android.baby.notify_tag", notificationTag)
            }
            return intent
        }

        /**
         * Pins the Instagram package, so a missing app raises ActivityNotFoundException, which is
         * caught and reported as false. Other exceptions still propagate.
         */
        fun openInInstagram(dispatcher: LinkDispatcher, url: String): Boolean {
            var match = false
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.setPackage("com.instagram.android")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                dispatcher.startActivity(intent)
                match = true
            } catch (ignorable: ActivityNotFoundException) {

            }
            return match
        }

        /**
         * Ordinals are the UriMatcher codes and index values() in dispatcherApp, so the constant
         * order and the matcher must stay built from the same enum. Paths are relative to the
         * authority, and '#' stands for a numeric segment.
         */
        enum class DeepLink(val paths: Array<String>) {
            BABY_ANALYSIS(arrayOf("analysis")),
            BABY_ANALYSIS_FEEDING(arrayOf("feeding_analysis")),
            BABY_ANALYSIS_FORECAST(arrayOf("forecast")),
            BABY_ANALYSIS_GROWTH_CHART(arrayOf("growth")),
            BABY_ANALYSIS_INSIGHTS_V2(arrayOf("insights_v2")),
            BABY_ANALYSIS_PATTERN_CHART(arrayOf("pattern_chart")),
            BABY_ANALYSIS_ACTIVITY(arrayOf("activity")),
            BABY_ANALYSIS_REPORT_OPTION(arrayOf("baby/report")),
            /**
             * Listed before the report-list pattern, but the two never overlap, because the list
             * pattern has one segment fewer.
             */
            BABY_ANALYSIS_WEEKLY_REPORT(arrayOf("baby/#/weekly_reports/#")),
            BABY_ANALYSIS_WEEKLY_REPORT_LIST(arrayOf("baby/#/weekly_reports")),

            BABY_HOME(arrayOf("home")),
            BABY_LOG_ALL(arrayOf("log/all/#")),
            BABY_LOG_ACTIVITY(arrayOf("log/activity/#")),
            BABY_LOG_FEEDING(arrayOf("log/feeding/#")),
            BABY_LOG_PUMPING(arrayOf("log/pumping/#")),
            BABY_LOG_SLEEPING(arrayOf("log/sleeping/#")),
            BABY_LOG_DIAPER(arrayOf("log/diaper")),

            BABY_MILESTONE(arrayOf("milestone")),
            BABY_PROFILE(arrayOf("baby_profile")),
            FEEDBACK(arrayOf("feedback")),
            MAILBOX(arrayOf("open_mailbox")),
            PREMIUM(arrayOf("premium/home")),
            PREMIUM_FREE_TRIAL(arrayOf("premium/freetrial")),
            PREMIUM_ONBOARDING(arrayOf("premium/on_boarding_promo")),
            PREMIUM_REWARDS(arrayOf("premium_rewards")),
            REVIEW(arrayOf("review"))
        }
    }
}
