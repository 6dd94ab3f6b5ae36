/*
 * Routes a row click to its adapter. With compatId 0 it calls onPhotoClick on the PictureAdapter
 * listener, or does nothing if that listener is null. Otherwise it calls
 * ContactAdapter.onContactClick. Both use the position captured at construction.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.ui.milestone.PictureAdapter
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity.ContactAdapter

class ItemClickRouter(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    // Selects the adapter this click belongs to: 0 for PictureAdapter, otherwise ContactAdapter
    private val compatId: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    if (compatId == 0) {
      (adapter as PictureAdapter).listener?.onPhotoClick(position)
    } else {
      ContactAdapter.onContactClick(adapter as ContactAdapter, position)
    }
  }
}
