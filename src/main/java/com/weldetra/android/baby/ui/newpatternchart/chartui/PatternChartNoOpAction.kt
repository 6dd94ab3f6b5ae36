/*
 * A callback that does nothing, for places that require a () -> Unit.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

object PatternChartNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
