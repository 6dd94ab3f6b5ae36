/*
 * Serves as the base view for compact health-tip cards, showing either a tip card or an
 * empty-state card. Subclasses supply both bindings and a data type. bindInsight fills the tip
 * card when an insight exists; otherwise it shows the empty card with an icon chosen by that type.
 * Nothing changes when the subclass has no empty-card binding. updateData passes a tip and its
 * new-flag through the same path, with the source name insightv2.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.triggerpref.reviewcard.ConfirmClickListener
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseFreeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  open fun bindInsight(
      insight: Insight?, isReadStatusEnabled: Boolean,
      source: String) {

    getHealthTipBinding().apply {
      val healthTipEmptyCardBinding = getHealthTipEmptyBinding()
      // Without an empty-card binding the whole bind stops here, and the tip card is not updated
      // either.
      val healthTipEmptyView = healthTipEmptyCardBinding?.rootCard ?: return

      if (insight != null) {
        rootCard.visibility = View.VISIBLE
        healthTipEmptyView.visibility = View.GONE
        val createDate = SimpleDate.fromEpochSeconds(insight.timeCreated)
        // A tip created today gets the plain label; an older tip gets a label with its month and
        // day, in the format "MMM dd".
        val isToday = createDate == SimpleDate.now()
        healthTipLabel.text = if (isToday) {
          resources.getString(R.string.health_tip)
        } else {
          resources.getString(R.string.health_tip_with_date, createDate.format("MMM dd"))
        }
        if (isReadStatusEnabled) {
          newLabel.visibility = View.VISIBLE
        } else {
          // INVISIBLE, not GONE, keeps the label's space, so the layout does not shift between
          // read and unread tips.
          newLabel.visibility = View.INVISIBLE
        }
        healthTipTitle.text = insight.title

        val bodyText = insight.body
        val contentTitleText = healthTipContent
        contentTitleText.text = bodyText
        // Allows up to 100 lines, so the full body is shown.
        contentTitleText.maxLines = 100
        // The listener gets the source name, this card, the tip binding and the insight.
        setOnClickListener(ConfirmClickListener(source, this@BaseFreeCard, this, insight, 1))
      } else {
        rootCard.visibility = View.GONE
        healthTipEmptyView.visibility = View.VISIBLE
        healthTipEmptyCardBinding.iconImage.setImageResource(
            when (getComparativeType()) {
              ComparativeDataType.SOLID -> R.drawable.ic_insight_empty_solid
              ComparativeDataType.PUMPING -> R.drawable.ic_insight_empty_pumping
              ComparativeDataType.MEDICATION -> R.drawable.ic_insight_empty_medicine
              else -> {
                R.drawable.ic_insight_empty_solid
              }
            }
        )
      }
    }
  }

  /** Binds the tip of the pair; its flag marks the tip as new. */
  fun updateData(insightPair: Pair<Insight, Boolean>) =
      bindInsight(insightPair.first, insightPair.second, "insightv2")

  abstract fun getHealthTipBinding(): CompactFreeHealthTipCardBinding

  abstract fun getHealthTipEmptyBinding(): CompactFreeHealthTipEmptyCardBinding?

  abstract fun getComparativeType(): ComparativeDataType

  companion object {
    protected const val DEFAULT_STATE = 0
  }
}
