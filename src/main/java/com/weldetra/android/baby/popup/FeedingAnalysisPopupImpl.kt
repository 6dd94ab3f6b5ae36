/*
 * Decides whether the feeding analysis popup should appear and shows it. shouldShow checks the
 * night and session constraints first, then compares today with the account creation time and
 * stored preferences to choose a card type, which it keeps in the shared popupType field. show2
 * reads that field, so it must follow a shouldShow call that returned true. It then opens
 * FeedingAnalysisPopup with that type and writes the date and baby month that later shouldShow
 * calls read to avoid repeats.
 */
package com.weldetra.android.baby.popup

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.event.JumpAnalysisEvent
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate

object FeedingAnalysisPopupImpl : Popup {
    override fun getKey(popupContext: PopupContext): String {
        return "No support for now"
    }

    override val name: String
        get() = NAME

    override val priority: Int
        get() = PRIORITY

    internal val CONSTRAINTS = listOf(
        PopupConstraint.NIGHT_PROTECTION,
        PopupConstraint.SESSION_PROTECTION
    )


    override val constraints: List<PopupConstraint> get() = CONSTRAINTS

    /**
     * The object holds one value for all callers, and it keeps its last setting when shouldShow
     * returns false.
     */
    private var popupType = 1
    override suspend fun shouldShow(popupContext: PopupContext): Boolean {
        if(!checkConstraints(popupContext)) {
            return false
        }
        val context = popupContext.context
        val pref = UserPref(context)
        val babyPref = BabyPref(context)
        val localUserPref = LocalUserPref(context)
        val today = SimpleDate.now()
        val createdDate = SimpleDate.fromEpochSeconds(pref.timeCreated)
        val daysBetweenTodayAndCreated = today.daysUntil(createdDate)
        // A value above 10 takes the long-term path; at 10 or below, only exactly 7 can show the
        // type 1 card, so a value of 8 shows nothing.
        if (daysBetweenTodayAndCreated > 10) {
            //the last showed date
            val showDate = SimpleDate.parse(localUserPref.getString2(KEY_FEEDING_CARD_POP_DATE, ""))
            if (showDate == today) {
                return false
            }
            // A stored date more than 50 days away gives type 3 before the month check; if the
            // stored date does not parse, this check is skipped.
            if (showDate != null && today.daysUntil(showDate) > 50) {
                popupType = 3
                return true
            }
            val babyBirth = SimpleDate.parse(babyPref.getBirthday(""))
            // Falls back to the birth due date when the birthday does not parse.
            val babyMonth = today.monthsUntil(babyBirth ?: SimpleDate.parse(babyPref.birthDueDate))
            // Type 2 shows at most once per month value for each baby id, and never from month 12
            // on; -1 means no month is stored yet. For example, with 4 stored, a current month of
            // 5 shows the card.
            if (babyMonth < 12 && babyMonth != localUserPref.getInt2(
                    KEY_FEEDING_CARD_POP_MONTH + "_" + babyPref.getBabyId(0),
                    -1
                )
            ) {
                popupType = 2
                return true
            }
        } else if (daysBetweenTodayAndCreated == 7 && !localUserPref.getBoolean2(
                KEY_FEEDING_CARD_NEW_USER_HAS_POP, false
            )
        ) {
            popupType = 1
            return true
        }
        return false
    }

    override fun show2(popupContext: PopupContext) {
        val context = popupContext.context
        // The context must be a FragmentActivity, or this cast throws.
        val fm = (context as FragmentActivity).supportFragmentManager
        // don't commit allowing state loss
        if (fm.isStateSaved) return
        Train.getInstance().post(JumpAnalysisEvent())
        val popup = FeedingAnalysisPopup()
        val bundle = Bundle()
        bundle.putInt(FeedingAnalysisPopup.KEY_TYPE, popupType)
        popup.arguments = bundle
        popup.show(fm, "feeding analysis popup")
        val babyPref = BabyPref(context)
        val localUserPref = LocalUserPref(context)
        val today = SimpleDate.now()
        // Read back by the same-day check and the 50-day check in shouldShow.
        localUserPref.putString(KEY_FEEDING_CARD_POP_DATE, today.toString())
        // Types 2 and 3 store the current month, so after a type 3 card the type 2 card waits for
        // the next month; type 1 leaves the stored month unchanged.
        if (popupType != 1) {
            val babyBirth = SimpleDate.parse(babyPref.getBirthday(""))
            localUserPref.putInt(
                today.monthsUntil(babyBirth ?: SimpleDate.parse(babyPref.birthDueDate)),
                KEY_FEEDING_CARD_POP_MONTH + "_" + babyPref.getBabyId(0)
            )
        }
        recordShown(popupContext)
    }

    const val NAME = "feeding_analysis"
    private const val PRIORITY: Int = 7
    private const val KEY_FEEDING_CARD_POP_DATE = "feeding_card_pop_date"
    private const val KEY_FEEDING_CARD_NEW_USER_HAS_POP = "feeding_card_new_user_pop"
    private const val KEY_FEEDING_CARD_POP_MONTH = "feeding_card_pop_month"
}
