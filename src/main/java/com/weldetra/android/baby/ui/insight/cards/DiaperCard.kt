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
    val viewBinding: ComparativeCardDiaperBinding =
        ComparativeCardDiaperBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardHeaderBinding: ComparativeDataCardHeaderBinding
        get() = viewBinding.diaperComparativeHeader

    override fun getComparativeType(): ComparativeDataType {
        return ComparativeDataType.DIAPER
    }

    override fun bindComparativeData(
        data: BaseComparativeCard.BaseComparativeData,
        babyCount: Int,
        daysToConsider: Int
    ) {
        // The shared binding from the base card runs first. Everything below only fills in the
        // diaper-specific views.
        super.bindComparativeData(data, babyCount, daysToConsider)

        // Any other data type gets only the base binding, and the diaper views keep their previous
        // state.
        if (data is DiaperComparativeData) {
            // Separately bind the data on "Your baby" and the sample data on "Glow baby"
            val yourDiaperData = data.yourBabySummary
            val emptyYourPooStyles = yourDiaperData.most.isEmpty()
            viewBinding.apply {
                if (emptyYourPooStyles) {
                    yourBabyPooStylesEmpty.visibility = View.VISIBLE
                    yourBabyPooStyles.visibility = View.GONE

                    // A total of zero means no diapers were logged at all. Otherwise diapers exist
                    // but none has a recorded style, so a different hint is shown.
                    val hintMsg = if (yourDiaperData.total == 0) {
                        R.string.hint_diaper_empty
                    } else {
                        R.string.hint_style_empty
                    }
                    emptyHint.setText(hintMsg)
                } else {
                    yourBabyPooStylesEmpty.visibility = View.GONE
                    yourBabyPooStyles.visibility = View.VISIBLE
                    yourDiaperData.most.apply {
                        // One style goes in slot 1 with slots 2 and 3 hidden. Two styles go in
                        // slots 2 and 3 with slot 1 hidden. Any other size leaves the slots as
                        // they were.
                        when (size) {
                            1 -> {
                                bindPooStyle(this[0], yourPooStyle1)
                                yourPooStyle2.rootLayout.visibility = View.GONE
                                yourPooStyle3.rootLayout.visibility = View.GONE
                            }
                            2 -> {
                                yourPooStyle1.rootLayout.visibility = View.GONE
                                bindPooStyle(this[0], yourPooStyle2)
                                bindPooStyle(this[1], yourPooStyle3)
                            }
                            3 -> {
                                bindPooStyle(this[0], yourPooStyle1)
                                bindPooStyle(this[1], yourPooStyle2)
                                bindPooStyle(this[2], yourPooStyle3)
                            }
                        }
                    }
                }

                // Your baby's numbers are set without animation, while the Glow baby numbers below
                // animate.
                yourBabyDailyPoo.setAnimatedText(
                    formatPerDay(yourDiaperData.pooPerDay),
                    playAnimation = false,
                    applyAnimationState = false
                )
                yourBabyDailyPee.setAnimatedText(
                    formatPerDay(yourDiaperData.peePerDay),
                    playAnimation = false,
                    applyAnimationState = false
                )
                lockView.visibility = lockVisibility
            }

            val glowDiaperData = data.glowBabySummary
            val sampleStyleSize = glowDiaperData.most.size

            // Access is granted if either the feature manager or the card itself reports premium
            // access.
            val canSeeDiaperStat =
                PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager) || hasPremiumAccess()
            viewBinding.apply {
                // The sample placeholder appears only when stats are visible and the Glow summary
                // has no styles. Without access, the Glow container is shown even when it is
                // empty.
                if (!canSeeDiaperStat || sampleStyleSize > 0) {
                    sampleDiaper.visibility = View.GONE
                    glowBabyContainer.visibility = View.VISIBLE

                    glowDiaperData.most.apply {
                        when (size) {
                            1 -> {
                                bindPooStyle(this[0], glowPooStyle1)
                                glowPooStyle2.rootLayout.visibility = View.GONE
                                glowPooStyle3.rootLayout.visibility = View.GONE
                            }
                            2 -> {
                                glowPooStyle1.rootLayout.visibility = View.GONE
                                bindPooStyle(this[0], glowPooStyle2)
                                bindPooStyle(this[1], glowPooStyle3)
                            }
                            3 -> {
                                bindPooStyle(this[0], glowPooStyle1)
                                bindPooStyle(this[1], glowPooStyle2)
                                bindPooStyle(this[2], glowPooStyle3)
                            }
                        }
                    }
                } else {
                    sampleDiaper.visibility = View.VISIBLE
                    glowBabyContainer.visibility = View.GONE
                }

                glowBabyDailyPoo.setAnimatedText(
                    formatPerDay(glowDiaperData.pooPerDay),
                    playAnimation = true,
                    applyAnimationState = false
                )
                glowBabyDailyPee.setAnimatedText(
                    formatPerDay(glowDiaperData.peePerDay),
                    playAnimation = true,
                    applyAnimationState = false
                )
            }
        }
    }

    fun formatPerDay(number: Float) = resources.getString(
        R.string._per_day,
        if (number == 0f) "-" else decimalFormat.format(number)
    )

    fun bindPooStyle(
        pooStyle: Pair<PooTexture, PooColor>,
        viewBinding: ItemPooStyleBinding
    ) {
        viewBinding.apply {
            // The same resolved color tints the icon and the color label, so they always match.
            val color = BabyCompat.getColor(resources, pooStyle.second.colorRes)
            val iconRes = pooStyle.first.largeIconRes
            styleImage.setImageResource(iconRes)
            styleImage.setColorFilter(color)

            colorText.setTextColor(color)
            colorText.setText(pooStyle.second.labelRes)
            textureText.setText(pooStyle.first.labelRes)
            // Sets the visibility of the card itself
            visibility = View.VISIBLE
        }
    }

    /**
     * `most` is bound only when it holds one to three texture–color pairs.
     */
    data class DiaperSummaryData(
        val most: List<Pair<PooTexture, PooColor>>,
        val total: Int,
        val bothPerDay: Float,
        val pooPerDay: Float,
        val peePerDay: Float
    )

    /**
     * Wraps the base comparative data with one summary for each side of the card.
     */
    class DiaperComparativeData(
        totalToday: Int,
        groupAveragePerDay: Int,
        daysToConsider: Int,
        val yourBabySummary: DiaperSummaryData,
        val glowBabySummary: DiaperSummaryData
    ) : BaseComparativeCard.BaseComparativeData(totalToday, groupAveragePerDay, daysToConsider)
}
