/*
 * Lists three reporting periods, each with a fixed index from 0 to 2 and a string resource for its
 * label.
 */
package com.weldetra.android.baby.ui.dailyLog

import androidx.annotation.StringRes
import com.weldetra.android.baby.R

enum class Period(val index: Int, @StringRes val labelRes: Int) {
    DAILY(0, R.string.period_daily),
    WEEKLY(1, R.string.period_weekly),
    MONTHLY(2, R.string.period_monthly);

    companion object
}
