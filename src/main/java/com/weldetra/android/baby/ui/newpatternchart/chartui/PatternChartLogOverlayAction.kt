/*
 * A callback that sends the user back to NewHomeActivity with the pending-action extra set to
 * 10001.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Context
import android.content.Intent
import com.weldetra.android.baby.ui.newhome.NewHomeActivity

class PatternChartLogOverlayAction(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        val intent = NewHomeActivity.createIntent(context)
        intent.putExtra("NewHomeActivity.pendingAction", 10001)
        // setFlags replaces any flags createIntent set. With SINGLE_TOP added, an existing
        // NewHomeActivity receives this intent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
