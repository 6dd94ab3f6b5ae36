/*
 * Decides whether the review card popup may appear, and records each display. shouldShow first
 * requires a baby and passing constraints, then chains checks through invokeIf in order: no
 * earlier submit click, premium, premium for three or more days, not popped today, fewer than
 * three shows, a 14-day cool-down, then either an earlier show or enough logs. Some checks write
 * first-seen dates into ReviewPrefs as they run. Failing any check from the three-day one onward
 * clears the shared enabled flag, and show2 clears it too, so later calls stop at the first check
 * while it stays false.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.logic.LogConfManager
import com.weldetra.android.baby.pref.ReviewPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardType
import timber.log.Timber

object NewReviewCardPopup : Popup {

    override suspend fun shouldShow(context: PopupContext): Boolean {
        val reviewPrefs = ReviewPrefs(context.context)
        // Returns false before any preference is written when there is no baby.
        val baby = context.baby ?: return false
        Timber.d("reviewPopup canPopup")
        if (!checkConstraints(context)) return false
        return enabled.invokeIf { !reviewPrefs.getBoolean(reviewPrefs.REVIEW_SUBMIT_CLICK_KEY, false) }
            .invokeIf {
                // put userPremium date to preference
                val isPremium = context.isPremium
                if (isPremium && reviewPrefs.userPremiumDate == null) {
                    reviewPrefs.setUserPremiumDate(SimpleDate.today().toString())
                }
                isPremium
            }
            .invokeIf {
                val userPremiumDate = reviewPrefs.userPremiumDate
                // A premium date three days back gives daysSince 3, which passes. Two days back
                // gives 2, which fails and clears enabled.
                val over3DaysPremium = userPremiumDate != null && SimpleDate.today().daysSince(userPremiumDate) >= 3
                // put open3Days date to preference
                if (over3DaysPremium && reviewPrefs.open3DaysStateDate == null) {
                    reviewPrefs.putString(reviewPrefs.OPEN_3DAYS_STATE_DATE_KEY, SimpleDate.today().toString())
                }
                if (!over3DaysPremium) enabled = false
                over3DaysPremium
            }
            .invokeIf {
                val popUpState = reviewPrefs.poppedUpDate
                val shouldPop = popUpState == null ||
                    SimpleDate.today().daysSince(popUpState) != 0
                if (!shouldPop) enabled = false
                shouldPop
            }
            .invokeIf {
                val comeBackCycle = reviewPrefs.getInt(reviewPrefs.COOL_DOWN_TIMES_KEY, 0)
                // Counts 0, 1 and 2 pass. The third show2 raises the count to 3, which blocks it
                // from then on.
                val frequencyCap = comeBackCycle < 3
                if (!frequencyCap) enabled = false
                frequencyCap
            }
            .invokeIf {
                val coolDownDate = reviewPrefs.getString(reviewPrefs.COOL_DOWN_DATE_KEY, "")
                    .let { if (it.isEmpty()) null else SimpleDate.parse(it) }
                val coolDownOver =
                    coolDownDate == null || SimpleDate.today().daysSince(coolDownDate) > 13
                if (!coolDownOver) enabled = false
                coolDownOver
            }
            .invokeIf {
                val poppedUpDate = reviewPrefs.poppedUpDate
                // if dialog has already been popped up once
                // always pop up
                poppedUpDate != null || hasEnoughTodayLogs(context.logConfManager, baby, reviewPrefs)
            }
    }

    // runs the next check only while every previous one passed
    private suspend fun Boolean.invokeIf(block: suspend () -> Boolean): Boolean {
        if (!this) return false
        return block()
    }

    private suspend fun hasEnoughTodayLogs(
        logConf: LogConfManager,
        baby: Baby,
        reviewPrefs: ReviewPrefs
    ): Boolean {
        // Today's count is read first, then older days, returning as soon as the running total
        // reaches this value.
        val threshold = 30
        // the loop spans the days since the open-3-days state date
        val open3DaysStateDate = reviewPrefs.open3DaysStateDate ?: return false
        var cnt = 0
        val today = SimpleDate.today()
        logConf.getDailyLogSummaryCacheFirst(baby.babyId, today.toString()).let {
            cnt += it.totalLogCount
            Timber.d("reviewPopup todayLogsTimesCase cnt111: $cnt")
            if (cnt >= threshold) return true
        }
        // i runs through daysSince inclusive, and each date is i + 1 days back. With the
        // open-3-days date two days ago, that reads 1, 2 and 3 days back, one day more than the
        // span.
        for (i in 0..today.daysSince(open3DaysStateDate)) {
            // the date i + 1 days before today
            val currentDate = SimpleDate(today.localDate.minusDays(i + 1)).toString()
            logConf.getDailyLogSummaryCacheFirst(baby.babyId, currentDate).let {
                cnt += it.totalLogCount
                Timber.d("reviewPopup todayLogsTimesCase cnt2222: $cnt")
                if (cnt >= threshold) return true
            }
        }
        return false
    }

    override fun show2(popupContext: PopupContext) {
        // Cleared before anything else, so later shouldShow calls return false.
        enabled = false
        popupContext.context.run {
            ReviewPrefs(this).apply {
                val today = SimpleDate.today().toString()
                putString(POPPED_UP_DATE_KEY, today)
                putString(COOL_DOWN_DATE_KEY, today)
                // Raises the show count that the frequency check caps at 3.
                putInt(getInt(COOL_DOWN_TIMES_KEY, 0) + 1, COOL_DOWN_TIMES_KEY)
            }
            (this as AppCompatActivity).run {
                // Showing a DialogFragment after state is saved throws, so it is skipped. The
                // preferences above and recordShown still run.
                if (!supportFragmentManager.isStateSaved)
                    ReviewCardPopup
                        .newInstance(ReviewCardType.HOME_PAGE)
                        .show(supportFragmentManager, "review card")
            }
        }
        recordShown(popupContext)
    }

    /**
     * Shared by shouldShow and show2. While false, the first invokeIf returns false.
     */
    var enabled = true

    override val priority: Int
        get() = 8

    override val name: String
        get() = "review_card"

    override fun getKey(popupContext: PopupContext): String = "reset review_card"

    override val constraints: List<PopupConstraint> = listOf(
        PopupConstraint.NIGHT_PROTECTION,
        PopupConstraint.SESSION_PROTECTION,
    )
}
