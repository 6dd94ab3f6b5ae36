/*
 * A second do-nothing () -> Unit, which behaves the same as PatternChartNoOpAction.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

object PatternChartNoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
