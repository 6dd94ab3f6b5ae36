/*
 * Handles a click in the breast-feeding dialog: actionId 0 refreshes the fragment's pickers,
 * clears its timers and reloads it, while any other actionId clears the timers and closes the host
 * activity.
 */
package app.baby.listener

import android.content.DialogInterface
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment

class BreastFeedingDialogListener : DialogInterface.OnClickListener {

    val actionId: Int
    val fragment: FeedingBreastFragment

    constructor(fragment: FeedingBreastFragment, actionId: Int) {
        this.actionId = actionId
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {

        if(0 == actionId) {
            fragment.updatePickers()
            fragment.resetTimers()
            fragment.reload()
        }
        else if(1 == actionId) {
            fragment.resetTimers()
            fragment.requireActivity().finish()
        }
        else {
            fragment.resetTimers()
            fragment.requireActivity().finish()
        }

    }


}
