/*
 * Binds the quick-log card from a card item. It reads the saved collapse flag, then shows and
 * binds the inner card only when the card is not collapsed. It mirrors that state on the switch
 * and installs a listener for later toggles.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.LocalUserPref

class QuickLogCardViewHolder(private val card: QuickLogCard) :
    BaseCard.BaseCardViewHolder(card) {
  override fun bind(
      cardItem: BaseCard.CardItem,
      context: Context
  ) {
    // Items carrying any other data type are ignored.
    if (cardItem.data is QuickLogCard.QuickLogCardData) {
      val localUserPref =
        LocalUserPref(context)
      val switchBtn = card.findViewById<SwitchCompat>(R.id.switchBtn)

      // A missing preference counts as not collapsed, so the card is shown by default.
      val show =
        localUserPref.getBoolean(
                "quick_log_collapse",
                false
            )
                .not()

      if (show) {
        card.findViewById<CardView>(R.id.quickLogCard).visibility = View.VISIBLE
        card.bindData(cardItem.data as QuickLogCard.QuickLogCardData)
      } else {
        card.findViewById<CardView>(R.id.quickLogCard).visibility = View.GONE
      }

      switchBtn.isChecked = show

      switchBtn.setOnCheckedChangeListener(
          CollapseSwitchListener(
              localUserPref, card,
              cardItem
          )
      )
    }
  }
}
