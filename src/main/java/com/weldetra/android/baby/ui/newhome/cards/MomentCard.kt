/*
 * Renders one moment as a home-feed card: it inflates its layout and injects dependencies at
 * construction, then fills the views from a MomentCardData each time setData runs.
 * MomentViewHolder forwards binds to setData only when the item carries MomentCardData. Photos go
 * to PicViewHolder with an intent for MomentsGalleryActivity, and the more and share buttons get
 * listeners holding the same data.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.log.Blaster
import com.samsung.android.sdk.iap.lib.R.string
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import javax.annotation.Resource
import javax.inject.Inject

class MomentCard @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : BaseCard(context, null) {

  /**
   * The layout is inflated before injection, and the injected lateinit fields below must not be
   * read before inject has run.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_moment, this, true)
    Injection.injector.inject(context, this)
  }

  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var thumbor: Thumbor

  private val picasso = Picasso.with(context)

  /**
   * The values for one moment, ready to show. A null icon falls back to a default milestone icon.
   * setData uses dbData and babyId only to build the gallery intent.
   */
  data class MomentCardData(
    val uuid: String,
    val date: String,
    val time: String,
    val age: String,
    @Resource val icon: Int?,
    val title: String,
    val isMilestone: Boolean,
    val content: String,
    val picList: List<MilestonePhotoView>,
    val location: String,
    val editor: String,
    val isSpecial: Boolean,
    val dateLabel: String,
    val babyId: Long,
    val dbData: Milestone
  )

  /**
   * Logs the click with the moment's uuid, then fills the popup from the share menu array. The
   * listener also receives the popup, and the dialog is shown only after the menu is set.
   */
  fun showShareMenu(data: MomentCardData) {
    Blaster.logEvent("button_click_moment_share", "entity_uuid", data.uuid)
    val popup = ListMenuPopup(context)
    val menuItems = resources.getStringArray(R.array.milestone_share_menu)
    popup.showMenu(menuItems.toList(), ShareMenuListener(data, this, popup))

    popup.dialog.show()
  }

  /**
   * Each branch sets visibility both ways, so a card rebound to new data keeps no views hidden or
   * shown from the previous moment.
   */
  fun setData(data: MomentCardData) {
    findViewById<TextView>(R.id.momentDate).text = data.date
    findViewById<TextView>(R.id.momentTime).text = data.time


    // Special moments put the age text in momentSpecial instead of momentAge, so exactly one of
    // the two is visible.
    if(data.isSpecial) {
      findViewById<TextView>(R.id.momentAge).visibility = View.GONE
      findViewById<TextView>(R.id.momentSpecial).visibility = View.VISIBLE
      findViewById<TextView>(R.id.momentSpecial).text = data.age
    } else {
      findViewById<TextView>(R.id.momentSpecial).visibility = View.GONE
      findViewById<TextView>(R.id.momentAge).visibility = View.VISIBLE
      findViewById<TextView>(R.id.momentAge).text = data.age
    }

    if (data.isMilestone) {
      findViewById<LinearLayout>(R.id.momentTitleLayout).visibility = View.VISIBLE
      findViewById<TextView>(R.id.momentTitle).text = data.title

      if (data.icon != null) {
        findViewById<ImageView>(R.id.momentIcon).setImageResource(data.icon)
      } else {
        findViewById<ImageView>(R.id.momentIcon).setImageResource(R.drawable.ic_milestones)
      }
    } else {
      findViewById<LinearLayout>(R.id.momentTitleLayout).visibility = View.GONE
    }

    findViewById<View>(R.id.momentMoreBtn).setOnClickListener(MoreClickListener(this, data))

    if (TextUtils.isEmpty(data.content)) {
      findViewById<TextView>(R.id.momentContent).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.momentContent).visibility = View.VISIBLE
      findViewById<TextView>(R.id.momentContent).text = data.content
    }

    // PicViewHolder chooses between one large photo and a grid, and hides both views for an empty
    // list. The gallery intent is still built on every bind.
    PicViewHolder(
      findViewById<LinearLayout>(R.id.container),
      picasso,
      thumbor
    ).bindPhotos(
      data.picList,
      MomentsGalleryActivity.Companion.createIntent(
        context, data.dbData, data.title,
        data.icon, data.babyId
      ),
      data.uuid
    )

    if (TextUtils.isEmpty(data.location)) {
      findViewById<TextView>(R.id.momentLocation).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.momentLocation).visibility = View.VISIBLE
      findViewById<TextView>(R.id.momentLocation).text = data.location
    }

    // An empty editor sets blank text rather than leaving the previous card's name in place.
    // Otherwise the editor is formatted into the _by string.
    findViewById<TextView>(R.id.momentEditor).text =
      if (data.editor.length > 0) {
        resources.getString(R.string._by, data.editor)
      } else ""
    findViewById<LinearLayout>(R.id.momentShareBtn).setOnClickListener(ShareClickListener(this, data))
  }

  class MomentViewHolder(val card: MomentCard, resources: Resources) : BaseCard.BaseCardViewHolder(card) {

    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      if (cardItem.data is MomentCardData) {
        card.setData(cardItem.data)
      }
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
