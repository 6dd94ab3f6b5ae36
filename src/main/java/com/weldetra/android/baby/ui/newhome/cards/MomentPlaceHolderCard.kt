/*
 * Shows a placeholder card for a milestone moment, with an upload-picture button and an optional
 * close button. Construction inflates the layout and then injects MilestoneDataManager. All view
 * filling happens in MomentPlaceHolderViewHolder.bind, which does nothing for items whose data is
 * not MomentPlaceHolderCardData. The date, time and age views are set the same way as on the
 * regular moment card.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.trion.di.Injection
import javax.annotation.Resource
import javax.inject.Inject

class MomentPlaceHolderCard @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : BaseCard(context, null) {

  @Inject lateinit var milestoneDataManager: MilestoneDataManager


  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_moment_placeholder, this, true)
    Injection.injector.inject(context, this)
  }

  data class MomentPlaceHolderCardData(
    val date: String,
    val time: String,
    val age: String,
    val title: String,
    @Resource val picRes: Int?,
    val refId: Long,
    val isSpecial: Boolean,
    val isCollapsed: Boolean,
    val canClose: Boolean
  )

  /**
   * Binds by applying the data straight onto the wrapped card's views. As with setData, every
   * visibility is set both ways so a reused card shows nothing left over from earlier data.
   */
  class MomentPlaceHolderViewHolder(val card: MomentPlaceHolderCard) : BaseCard.BaseCardViewHolder(card) {
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      if (cardItem.data is MomentPlaceHolderCard.MomentPlaceHolderCardData) {
        card.apply {
          val data = cardItem.data
          // The item's type is captured here and passed to CloseClickListener as the card index.
          val cardIndex = cardItem.type

          findViewById<TextView>(R.id.momentDate).text = data.date
          findViewById<TextView>(R.id.momentTime).text = data.time
          if(data.isSpecial) {
            findViewById<TextView>(R.id.momentAge).visibility = View.GONE
            findViewById<TextView>(R.id.momentSpecial).visibility = View.VISIBLE
            findViewById<TextView>(R.id.momentSpecial).text = data.age
          } else {
            findViewById<TextView>(R.id.momentSpecial).visibility = View.GONE
            findViewById<TextView>(R.id.momentAge).visibility = View.VISIBLE
            findViewById<TextView>(R.id.momentAge).text = data.age
          }

          // The icon is looked up by refId through the injected manager rather than taken from the
          // card data. This relies on injection having finished in init.
          findViewById<ImageView>(R.id.momentIcon).setImageResource(
              milestoneDataManager.getMilestoneIconRes(data.refId))

          findViewById<TextView>(R.id.momentTitle).text = data.title

          // The sample picture appears only when the card is expanded and picRes is set. A
          // collapsed card or a null picRes hides the whole placeholder layout.
          if (!data.isCollapsed && data.picRes != null) {
            findViewById<LinearLayout>(R.id.placeHolderLayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.placeHolderPic).setImageResource(data.picRes)
          } else {
            findViewById<LinearLayout>(R.id.placeHolderLayout).visibility = View.GONE
          }

          findViewById<TextView>(R.id.uploadPicBtn).setOnClickListener(
              UploadPicClickListener(this, data))

          // The close button is made visible and given a listener only when canClose is true.
          if (data.canClose) {
            findViewById<ImageView>(R.id.momentClose).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.momentClose)
                .setOnClickListener(CloseClickListener(data, this, cardIndex))

          } else {
            findViewById<ImageView>(R.id.momentClose).visibility = View.GONE
          }
        }
      }
    }
  }
}
