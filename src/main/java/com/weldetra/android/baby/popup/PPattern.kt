/*
 * Decides whether to open the pattern chart after a log, and opens it. shouldShow runs the date
 * checks first, then a show cap per baby week, then a log-count threshold, and passes only for
 * non-premium users who meet the constraints. show launches the chart, then blocks while it saves
 * the per-baby store and both pop dates that the next shouldShow reads.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.ui.newhome.timeline.getBabyWeek
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object PPattern : Popup, FeaturePromoPop {

    override val name: String = "after_log_popups_feature_promo_pattern"
    override val priority = 5

    override val keyPrefix = "after_log_popups_feature_promo_pattern"

    override val constraints = listOf(
        PopupConstraint.NIGHT_PROTECTION
    )

    override fun getKey(popupContext: PopupContext): String {
        return "reset $name"
    }

    override suspend fun shouldShow(popupContext: PopupContext): Boolean {
        val context = popupContext.context

        if (viewDate(context) == SimpleDate.today()) {
            Timber.d("canPop no: viewToday")
            return false
        }

        if (popDate(context) == SimpleDate.today()) {
            Timber.d("canPop no: poppedToday")
            return false
        }

        val baby = popupContext.baby ?: return false

        val (babyWeekPopped, popTimes) = readStoreAtBaby(context, baby)
        val babyWeek = baby.getBabyWeek()

        // The cap tightens as the day range grows. For example, two shows reach the cap when the
        // range falls in 7 until 30, while in 0 until 7 a third show is still allowed.
        val reachPopCap = when {
            context.isInDayRange(0 until 7) -> popTimes >= 3
            context.isInDayRange(7 until 30) -> popTimes >= 2
            else -> popTimes >= 1
        }

        // The cap blocks only within the same baby week that was last saved, so a new week or a
        // null week lets the popup through.
        if (babyWeek != null && babyWeek == babyWeekPopped && reachPopCap) {
            Timber.d("canPop no: reachPopCap babyWeek:$babyWeek popTimes:$popTimes")
            return false
        }

        val minLogs = if (context.isCreatedWithinDay()) 1 else 5
        val (logsManual, logsAll, _) = AfterLogControlGroup.getCachedLogsToday(popupContext)
        // only these log types count towards the threshold
        val logsVisible = logsManual.filter {
            it.key in setOf(
                "sleep",
                "diaper",
                "symptom",
                "temperature",
                "medicine",
                "feed_solids",
                "feed_solids_v2",
                "tummy",
                "play",
                "bath"
            )
        }
        // Visible manual logs are added on top of logsAll. With 3 in logsAll and 2 visible, count
        // is 5, which fails the strict check against a minLogs of 5.
        val count = logsAll.size + logsVisible.size
        Timber.d("free user")
        return checkConstraints(popupContext) &&
                count > minLogs &&
                !popupContext.isPremium
    }

    override fun show(popupContext: PopupContext) {
        val context = popupContext.context
        context.startActivity(NewPatternChartActivity.createIntent(context, null, "log_pattern_popup"))
        // Without a baby the chart is still started, but no dates are saved and recordShown is not
        // called.
        val baby = popupContext.baby ?: return
        runBlocking {
            saveStoreAtBabyToday(context, baby)
            savePopDateToday(context)
            AfterLogControlGroup.savePopDateToday(context)
        }
        recordShown(popupContext)
    }
}
