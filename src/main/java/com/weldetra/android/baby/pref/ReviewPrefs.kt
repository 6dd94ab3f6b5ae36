/*
 * Holds review-card state as date strings under fixed keys. Each date getter reads with an empty
 * default, returns null for an empty value and otherwise parses it with SimpleDate.parse.
 */
package com.weldetra.android.baby.pref

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.data.SimpleDate

class ReviewPrefs(context: Context) : BasePrefs(context, "reviewcardPrefs"){

    private val USER_PREMIUM_DATE_KEY = "user_premium_date"
    val POPPED_UP_DATE_KEY = "popped_up_date"
    val COOL_DOWN_TIMES_KEY = "cool_down_times"
    val COOL_DOWN_DATE_KEY = "cool_down_date"
    val OPEN_3DAYS_STATE_DATE_KEY = "open3days_state_date"
    val REVIEW_SUBMIT_CLICK_KEY = "review_submit_click"

    val open3DaysStateDate: SimpleDate?
        get() = getString2(OPEN_3DAYS_STATE_DATE_KEY, "").let {
            if (it.isEmpty()) null else SimpleDate.parse(it)
        }

    val poppedUpDate: SimpleDate?
        get() = getString2(POPPED_UP_DATE_KEY, "").let {
            if (it.isEmpty()) null else SimpleDate.parse(it)
        }

    val userPremiumDate: SimpleDate?
        get() = getString2(USER_PREMIUM_DATE_KEY, "").let {
            if (it.isEmpty()) null else SimpleDate.parse(it)
        }

    /** The day the rating popup last showed; it starts the popup's cool-down. */
    val popupedKey = "popuped_date"

    /**
     * Uses the same empty-to-null parsing as the date properties, under popupedKey.
     */
    fun getPopupedDate(): SimpleDate? = getString2(popupedKey, "").let {
        if (it.isEmpty()) null else SimpleDate.parse(it)
    }

    // Only the first premium date is stored.
    fun setUserPremiumDate(date: String?) {
        // The check reads with an empty default, so the write happens only while nothing non-empty
        // is stored under the key.
        if (getString2(USER_PREMIUM_DATE_KEY, "").isNullOrEmpty()) {
            putString(USER_PREMIUM_DATE_KEY, date)
        }
    }

}
