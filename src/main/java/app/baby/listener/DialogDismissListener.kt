/*
 * Closes or leaves a dialog on a button click according to a fixed actionId. Ids 2 and 25 cancel
 * it, 5 only logs an analytics event, and 12, 14, 24 and 27 do nothing. Every other id, including
 * any above 27 or below 0, dismisses it.
 */
package app.baby.listener

import android.content.DialogInterface
import com.weldetra.log.Blaster

// Dialog button listener; actionId selects whether the dialog is dismissed, cancelled or left alone.
class DialogDismissListener : DialogInterface.OnClickListener {
    val actionId: Int

    constructor(actionId: Int) {
        this.actionId = actionId
    }

    /**
     * Branches that touch the dialog use !!, so a null dialog throws NullPointerException there.
     * Only ids 5, 12, 14, 24 and 27 tolerate null.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if(actionId == 0) {
            dialog!!.dismiss()
        }
        else if(actionId == 1) {
            dialog!!.dismiss()
        }
        else if(actionId == 2) {
            // cancel, unlike dismiss, also notifies the dialog's OnCancelListener before closing
            // it.
            dialog!!.cancel()
        }
        else if(actionId == 3) {
            dialog!!.dismiss()
        }
        else if(actionId == 4) {
            dialog!!.dismiss()
        }

        else if(actionId == 5) {
            // The end time is the current epoch time in whole seconds, so 1234567 ms gives "1234".
            // This branch does not close the dialog itself.
            Blaster.logEvent("button_click_sleep_tracking_customize_end_time", "tab_name", "no", "end_time",
                (System.currentTimeMillis() / 1000L).toString())
        }
        else if(actionId == 6) {
            dialog!!.dismiss()
        }
        else if(actionId == 7) {
            dialog!!.dismiss()
        }
        else if(actionId == 8) {
            dialog!!.dismiss()
        }
        else if(actionId == 9) {
            dialog!!.dismiss()
        }
        else if(actionId == 10) {
            dialog!!.dismiss()
        }
        else if(actionId == 11) {
            dialog!!.dismiss()
        }

        else if(actionId == 12) {
            // nothing to do
        }
        else if(actionId == 13) {
            dialog!!.dismiss()
        }
        else if(actionId == 14) {
            // nothing to do
        }
        else if(actionId == 15) {
            dialog!!.dismiss()
        }

        else if(actionId == 16) {
            dialog!!.dismiss()
        }
        else if(actionId == 17) {
            dialog!!.dismiss()
        }
        else if(actionId == 18) {
            dialog!!.dismiss()
        }
        else if(actionId == 19) {
            dialog!!.dismiss()
        }
        else if(actionId == 20) {
            dialog!!.dismiss()
        }
        else if(actionId == 21) {
            dialog!!.dismiss()
        }
        else if(actionId == 22) {
            dialog!!.dismiss()
        }
        else if(actionId == 23) {
            dialog!!.dismiss()
        }
        else if(actionId == 24) {
            // nothing to do
        }
        else if(actionId == 25) {
            dialog!!.cancel()
        }
        else if(actionId == 26) {
            dialog!!.dismiss()
        }
        else if(actionId == 27) {
            // nothing to do
        } else {
            // Fallback for every id not listed above.
            dialog!!.dismiss()
        }
    }
}
