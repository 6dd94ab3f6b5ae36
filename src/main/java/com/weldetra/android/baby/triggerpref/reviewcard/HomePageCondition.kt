/*
 * Decides whether the home page review card should appear. shouldTrigger compares two counters
 * from ReviewCardTriggerPref with thresholds from ReviewCardControlCache, adds an appearance
 * record for this page whenever both are met, and returns true only while that record equals 1.
 * onTriggerChecked logs the record and counters before passing the result on.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.HomePageReviewPopupImpl

import timber.log.Timber

class HomePageCondition(val context: Context, group: HomePageReviewPopupImpl) :
    BaseReviewCardCondition(group) {
    override val pageKey: String
        get() = "HOME_PAGE"

    override fun shouldTrigger(): Boolean {
        val pref = triggerPref
        // An unset threshold falls back to Int.MAX_VALUE, which keeps reached false unless the
        // counter reaches that value.
        val reached = pref.total >=
                ReviewCardControlCache.getInt("homepage_review_trigger_day", Int.MAX_VALUE) &&
            pref.openTimes >=
                ReviewCardControlCache.getInt("app_open_trigger_day", Int.MAX_VALUE)
        if (reached) {
            triggerPref.addAppearRecord(pageKey)
        }
        // The record is read after it is added, so this call's own addition is included in the
        // value compared with 1.
        return reached && triggerPref.getAppearRecord(pageKey) == 1
    }

    override fun onTriggerChecked(result: Boolean) {
        Timber.tag(pageKey)
            .a(
                "trigger times: %d, installed days: %d, period day index: %d, " +
                        "open days: %d",
                triggerPref.getAppearRecord(pageKey),
                triggerPref.installDayIndex,
                triggerPref.total,
                triggerPref.openTimes
            )
        super.onTriggerChecked(result)
    }

    /**
     * Each access calls invoke again instead of holding one instance.
     */
    override val triggerPref: ReviewCardTriggerPref
        get() = ReviewCardTriggerPref.invoke(context)
}
