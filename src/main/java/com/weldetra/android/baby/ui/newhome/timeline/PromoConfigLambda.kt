package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.network.unwrapData

/** Requests the promo card config of the baby, passing the number of days the app was opened. */
internal suspend fun TML.requestPromoConfig(baby: Baby): PromoCardConfig? {
    // Counts 0 days when the preference has never been stored.
    val days = LocalUserPref(context)
            .getInt("app_open_days", 0)
    return unwrapData(
            userApi.getPromoCardConfig(baby.babyId, days, 1)
    )
}
