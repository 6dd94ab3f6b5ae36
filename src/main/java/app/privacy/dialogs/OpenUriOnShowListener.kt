/*
 * After the dialog shows, when its buttons exist, sets the positive button to open the URI; this
 * direct listener replaces the default handler, so a tap does not dismiss the dialog.
 */
package app.privacy.dialogs

import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class OpenUriOnShowListener(
    private val dialog: AlertDialog,
    private val owner: AppCompatActivity,
    private val uri: Uri) : DialogInterface.OnShowListener {

 override fun onShow(di: DialogInterface?) {
  dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
      OpenUriClickListener(owner, uri))
 }
}
