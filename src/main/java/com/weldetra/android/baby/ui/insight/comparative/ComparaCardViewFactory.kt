/*
 * Builds a comparative card. It resets the shared selected index, creates the card through the
 * supplied function, fills the card's header selector with one item per filter, and attaches a
 * click listener.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard
import com.weldetra.android.swerve.util.PixelUtils
import app.clicks.MultiActionClickListener

internal class ComparaCardViewFactory(
    private val createCard: (Context) -> BaseComparativeCard,
    private val selectedIndex: MutableState<Int>,
    private val filters: List<ComparativeFilter>,
) : (Context) -> BaseComparativeCard {
    override fun invoke(context: Context): BaseComparativeCard {
        // Each new card starts with index 0 selected, so the index is reset before the card is
        // created.
        selectedIndex.value = 0
        return createCard(context).apply {
            bindHeaderSelectorViews(this, filters)
            setOnClickListener(MultiActionClickListener(this, 9))
        }
    }

    private fun bindHeaderSelectorViews(
        card: BaseComparativeCard,
        filters: List<ComparativeFilter>
    ) {
        // A card without a header binding gets no selector items, no padding and no week picker
        // type.
        val headerBinding = card.cardHeaderBinding ?: return
        val selectorItems = filters.map {
            ComparativeFilterItem(card.context).apply {
                setFilter(it)
                setType(card.comparativeType)
                binding.iconImage.setImageResource(it.iconResId)
                binding.valueText.text = it.title
                // A null or empty subtitle hides the label with GONE, so it takes no space in the
                // item.
                if (!TextUtils.isEmpty(it.subTitle)) {
                    binding.labelText.visibility = View.VISIBLE
                    binding.labelText.text = it.subTitle
                } else {
                    binding.labelText.visibility = View.GONE
                }
            }
        }
        headerBinding.filterSelector.setSelectItems(selectorItems)
        // The 8 dp left inset is converted to pixels for the card's density.
        headerBinding.filterSelector.setPadding(
            PixelUtils.pxFromDp(card.resources, 8).toInt(),
            0,
            0,
            0
        )
        // Turning off clipToPadding lets items draw into that inset when they scroll.
        headerBinding.filterSelector.clipToPadding = false
        headerBinding.weekPicker.type = card.comparativeType
    }
}
