package com.weldetra.android.baby.ui.newhome.cards

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil
import com.weldetra.android.baby.ui.widget.ListMenuPopup

/** Share menu of a moment card: position 0 saves the first photo, 1 shares; the popup then closes. */
class ShareMenuListener(private val data: MomentCard.MomentCardData, private val card: MomentCard,
    private val popup: ListMenuPopup) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    val photo = data.picList.firstOrNull()
    when (position) {
      0 -> MomentMenuUtil.savePhoto(card.context, card.photoStore, data.title, data.content, photo, data.uuid)
      1 -> MomentMenuUtil.showShareMenu(card.context, data.title, data.content, data.isMilestone, photo, data.uuid)
    }
    popup.dialog.dismiss()
  }
}

/** Opens the moment's detail screen, which holds its edit, share and delete menu. */
class MoreClickListener(private val card: MomentCard, private val data: MomentCard.MomentCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.context.startActivity(Intent(card.context, MomentDetailActivity::class.java).putExtra("moment_uuid", data.uuid))
  }
}

class ShareClickListener(private val card: MomentCard, private val data: MomentCard.MomentCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.showShareMenu(data)
  }
}
