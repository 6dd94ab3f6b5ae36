/*
 * On each click, starts an ACTION_VIEW intent for the given URI from the owner activity, letting
 * the system choose the handler.
 */
package app.privacy.dialogs

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class OpenUriClickListener(
    private val owner: AppCompatActivity,
    private val uri: Uri) : View.OnClickListener {

 override fun onClick(view: View?) {
  owner.startActivity(Intent(Intent.ACTION_VIEW, uri))
 }
}
