/*
 * Handles a dialog button press: kind 0 finishes the activity and every other kind calls its save,
 * ignoring which button was pressed.
 */
package listeners

import android.content.DialogInterface
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity

class CustomizeOrderClickListener(
    private val activity: CustomizeOrderActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0->activity.finish()
            else->activity.save()
        }
    }
}
