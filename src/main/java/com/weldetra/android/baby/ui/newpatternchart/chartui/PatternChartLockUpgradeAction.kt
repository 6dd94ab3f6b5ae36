/*
 * A no-argument callback that opens the premium page through PremiumManager, passing the same two
 * fixed pattern-chart strings on every call.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Context
import com.weldetra.android.baby.logic.PremiumManager

class PatternChartLockUpgradeAction(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        PremiumManager.openPremiumPage(context, "pattern_chart", "pattern_chart_v2")
    }
}
