/*
 * Runs the supplied action when a dialog button is tapped; every caseIndex,
 * OPEN_DIALOG_OR_ACTIVITY or any other, leads to the same single call, whatever button index
 * arrives.
 */
package app.privacy.dialogs

import android.content.DialogInterface

class DialogActionClickListener(private val caseIndex: Int, private val actionFunction : () -> Unit) : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface?, i: Int) {
    when (caseIndex) {
      OPEN_DIALOG_OR_ACTIVITY -> {
        actionFunction.invoke()
      }
      else -> {
        actionFunction.invoke()
      }
    }
  }

  companion object {
    val OPEN_DIALOG_OR_ACTIVITY = 0
  }
}
