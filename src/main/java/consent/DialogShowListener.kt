package consent

import android.app.AlertDialog
import android.content.DialogInterface

/** Shows the consent dialog's button texts as written, not in capitals. */
class DialogShowListener(private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnShowListener {
  override fun onShow(d: DialogInterface?) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = false
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isAllCaps = false
  }
}
