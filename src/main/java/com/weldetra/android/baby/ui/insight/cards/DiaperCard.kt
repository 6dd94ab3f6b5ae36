/*
 * A card view that compares the user's baby's diaper statistics with a sample group's.
 * bindComparativeData runs the base binding first and then, only for DiaperComparativeData, fills
 * two halves: the most common poo styles and the per-day soiled and wet counts for "Your baby",
 * then the same for the sample group. bindPooStyle fills one style slot and formatPerDay builds
 * each count string. The lock overlay and premium checks rely on state inherited from
 * BaseComparativeCard.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.databinding.ComparativeCardDiaperBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.databinding.ItemPooStyleBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.util.BabyCompat

class DiaperCard(
    context: Context
) : BaseComparativeCard(
    context, null, 0
) {
    /**
     * Inflated with attachToRoot set to true, so the layout becomes this card's child during
     * construction, and getCardHeaderBinding hands its header to the base class.
     */
    val viewBinding: ComparativeCardDiaperBinding =
        ComparativeCardDiaperBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = viewBinding.dataCardHeader

    override fun getComparativeType(): ComparativeDataType {
        return ComparativeDataType.DIAPER
    }

    override fun bindComparativeData(
        data: BaseComparativeCard.BaseComparativeData?,
        babyCount: Int,
        daysToConsider: Int
    ) {
        super.bindComparativeData(data, babyCount, daysToConsider)

        if (data is DiaperComparativeData) {
            // Separately bind the data on "Your baby" and the sample data on "Glow baby"
            val yourDiaperData = data.yourBabySummary
            // An empty style list swaps row one for row two and shows a hint instead. A total of
            // zero picks the no-diaper hint; a nonzero total with no styles picks the no-style
            // hint.
            val emptyYourPooStyles = yourDiaperData.most.isEmpty()
            viewBinding.apply {
                if (emptyYourPooStyles) {
                    rowLayoutTwo.visibility = View.VISIBLE
                    rowLayoutOne.visibility = View.GONE

                    val hintMsg = if (yourDiaperData.total == 0) {
                        R.string.hint_diaper_empty
                    } else {
                        R.string.hint_style_empty
                    }
                    subtitleLabel.setText(hintMsg)
                } else {
                    rowLayoutTwo.visibility = View.GONE
                    rowLayoutOne.visibility = View.VISIBLE
                    yourDiaperData.most.apply {
                        // Slot placement depends on the count. One style fills the first slot and
                        // hides the other two; two styles hide the first slot and fill the second
                        // and third. A list of zero, or of more than three, leaves all slots as
                        // they were.
                        when (size) {
                            1 -> {
                                bindPooStyle(this[0], pooItemOne)
                                pooItemTwo.rootView.visibility = View.GONE
                                pooItemThree.rootView.visibility = View.GONE
                            }
                            2 -> {
                                pooItemOne.rootView.visibility = View.GONE
                                bindPooStyle(this[0], pooItemTwo)
                                bindPooStyle(this[1], pooItemThree)
                            }
                            3 -> {
                                bindPooStyle(this[0], pooItemOne)
                                bindPooStyle(this[1], pooItemTwo)
                                bindPooStyle(this[2], pooItemThree)
                            }
                        }
                    }
                }

                soiledValue.setAnimatedText(
                    formatPerDay(yourDiaperData.pooPerDay),
                    animated = false,
                    masked = false
                )
                wetValue.setAnimatedText(
                    formatPerDay(yourDiaperData.peePerDay),
                    animated = false,
                    masked = false
                )
                // lockVisibility is inherited and is applied each time data is bound.
                lockOverlay.visibility = lockVisibility
            }

            val glowDiaperData = data.glowBabySummary
            val sampleStyleSize = glowDiaperData.most.size

            // Either premium check alone is enough to count as access.
            val canSeeDiaperStat =
                PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager) || hasPremiumAccess()
            viewBinding.apply {
                // The sample styles are shown when the user lacks access or the sample list has
                // entries. The icon replaces them only when the user has access and the list is
                // empty; for example, with premium and zero sample styles, the icon shows and the
                // content hides.
                if (!canSeeDiaperStat || sampleStyleSize > 0) {
                    diaperIcon.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE

                    glowDiaperData.most.apply {
                        when (size) {
                            1 -> {
                                bindPooStyle(this[0], pooItemFour)
                                pooItemFive.rootView.visibility = View.GONE
                                pooItemSix.rootView.visibility = View.GONE
                            }
                            2 -> {
                                pooItemFour.rootView.visibility = View.GONE
                                bindPooStyle(this[0], pooItemFive)
                                bindPooStyle(this[1], pooItemSix)
                            }
                            3 -> {
                                bindPooStyle(this[0], pooItemFour)
                                bindPooStyle(this[1], pooItemFive)
                                bindPooStyle(this[2], pooItemSix)
                            }
                        }
                    }
                } else {
                    diaperIcon.visibility = View.VISIBLE
                    contentLayout.visibility = View.GONE
                }

                // These counts are set with animation, unlike the user's baby's values, and they
                // are set even when the content layout is hidden.
                countValueOne.setAnimatedText(
                    formatPerDay(glowDiaperData.pooPerDay),
                    animated = true,
                    masked = false
                )
                countValueTwo.setAnimatedText(
                    formatPerDay(glowDiaperData.peePerDay),
                    animated = true,
                    masked = false
                )
            }
        }
    }

    /**
     * Zero prints a dash instead of a number, so 0f gives the per-day string with "-", while 2.5f
     * uses the inherited decimalFormat.
     */
    fun formatPerDay(number: Float) = resources.getString(
        R.string._per_day,
        if (number == 0f) "-" else decimalFormat.format(number)
    )

    /**
     * The first element of the pair is the texture, which supplies the icon and one label. The
     * second is the color, which tints both the icon and the color label. The slot is made visible
     * at the end, so a slot hidden by an earlier bind appears again.
     */
    fun bindPooStyle(
        pooStyle: Pair<PooTexture, PooColor>,
        viewBinding: ItemPooStyleBinding
    ) {
        viewBinding.apply {
            val color = BabyCompat.getColor(resources, pooStyle.second.colorRes)
            val iconRes = pooStyle.first.largeIconRes
            pooStyleImage.setImageResource(iconRes)
            pooStyleImage.setColorFilter(color)

            pooColor.setTextColor(color)
            pooColor.setText(pooStyle.second.labelRes)
            pooTexture.setText(pooStyle.first.labelRes)
            // Shows this poo style slot
            viewBinding.rootView.visibility = View.VISIBLE
        }
    }

    /**
     * only the first three entries of most can be shown; total only chooses the empty hint, and
     * bothPerDay is not read by this card.
     */
    data class DiaperSummaryData(
        val most: List<Pair<PooTexture, PooColor>>,
        val total: Int,
        val bothPerDay: Float,
        val pooPerDay: Float,
        val peePerDay: Float
    )

    /**
     * Adds the two summaries and passes the remaining arguments straight to the base data class.
     */
    class DiaperComparativeData(
        totalToday: Int,
        groupAveragePerDay: Int,
        daysToConsider: Int,
        val yourBabySummary: DiaperSummaryData,
        val glowBabySummary: DiaperSummaryData
    ) : BaseComparativeCard.BaseComparativeData(totalToday, groupAveragePerDay, daysToConsider)
}
