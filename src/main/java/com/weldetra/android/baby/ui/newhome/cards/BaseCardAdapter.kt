/*
 * Feeds a list of CardItem values to a RecyclerView: each item's CardType ordinal serves as its
 * view type, that number is turned back into a CardType to build the holder, and the holder then
 * gets the item and the adapter's context to bind.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.BaseCardViewHolder
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem

open class BaseCardAdapter(val context: Context) :
    RecyclerView.Adapter<BaseCardViewHolder>() {

  /**
   * On the JVM the property setter would also be setCardItems(List), clashing with the method
   * below, so the setter is renamed.
   */
  @set:JvmName("putCardItems")
  var cardItems = emptyList<CardItem>()

  override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
    holder.bind(cardItems[position], context)
  }

  fun setCardItems(newData: List<CardItem>) {
    cardItems = newData
    // Replacing the list rebinds every row; the new list is not compared with the old one.
    notifyDataSetChanged()
  }

  /** Shows [newData] in place of the list shown. */
  open fun updateData(newData: List<CardItem>) = setCardItems(newData)

  override fun getItemCount(): Int = cardItems.size

  override fun getItemViewType(position: Int): Int {
    val cardItem = cardItems[position]
    // A null type throws here, and the ordinal must stay the index that onCreateViewHolder uses on
    // CardType.values().
    return cardItem.type!!.ordinal
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardViewHolder {
    return CardType.values()[viewType].createViewHolder(context)
  }
}
