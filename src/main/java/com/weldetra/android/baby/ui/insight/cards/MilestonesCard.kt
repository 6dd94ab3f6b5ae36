/*
 * Renders the milestone comparison card: a header bound by the base card, a left column of
 * community milestones with rank icons and animated percentage rings, and a list of the user's
 * baby's milestones with category icons and comparison percentages. bindComparativeData lets the
 * base class bind first. Then, only for MilestonesComparativeData, it rebuilds both lists by
 * clearing their containers and inflating one row per MilestoneData. The data's total appears in
 * the title and in each comparison line.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardMilestoneBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.databinding.ItemMilestoneGlowBabyBinding
import com.weldetra.android.baby.databinding.ItemMilestoneYourBabyBinding
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import kotlin.math.roundToInt

class MilestonesCard(
  context: Context
) : BaseComparativeCard(context, null, DEFAULT_FLAGS){
  companion object {
    const val DEFAULT_FLAGS = 0
  }

  /**
   * Inflated once with attachToRoot true, so the card itself parents the layout and every bind
   * reuses these views.
   */
  private val binding = ComparativeCardMilestoneBinding.inflate(LayoutInflater.from(context), this, true)
  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.dataCardHeader
  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.MILESTONE


  /**
   * The base class binds the shared header for any data, including null, before this method
   * returns early for other data types.
   */
  override fun bindComparativeData(data: BaseComparativeData?, postsCount: Int, total: Int) {
    super.bindComparativeData(data, postsCount, total)
    if (data !is MilestonesComparativeData) return

    binding.titleLabel.text = resources.getString(
      R.string.milestone_card_title_glow_baby,
      data.total
    )
    binding.valueLabel.text = resources.getString(
      R.string.milestone_card_title_your_baby,
      BabyPref(context).getFirstName("")
    )

    val glowBabyData = data.glowBabyMilestones
    val lock = PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager)
    // The placeholder icon replaces the column only when premiumFeatureManager grants access and
    // there are no community milestones.
    if (lock && glowBabyData.isEmpty()) {
      binding.icon.isVisible = true
      binding.container.isVisible = false
    } else {
      binding.icon.isVisible = false
      binding.container.isVisible = true

      val glowBabyList = binding.leftColumn
      // Clearing first keeps repeated binds from stacking duplicate rows.
      glowBabyList.removeAllViews()
      binding.lockOverlay.visibility = lockVisibility
      glowBabyData.forEachIndexed { index, item ->
        val glowBabyBinding =
          ItemMilestoneGlowBabyBinding.inflate(LayoutInflater.from(context), glowBabyList, false)
        val glowBabyView = glowBabyBinding.root
        val percentageRing = glowBabyBinding.percentageRing
        val percentageTextView = glowBabyBinding.percentage2
        val categoryTextView = glowBabyBinding.categoryText2
        val textView = glowBabyBinding.titleText2
        val imageView = glowBabyBinding.categoryIcon2

        // Only the first two rows get distinct rank icons; index 2 and every later index share
        // ic_rank_3.
        val rankIcon = when (index) {
          0 -> R.drawable.ic_rank_1
          1 -> R.drawable.ic_rank_2
          else -> R.drawable.ic_rank_3
        }

        imageView.setImageResource(rankIcon)
        categoryTextView.text = item.category.category
        textView.text = item.milestone.title
        // Percentage is a fraction: 0.456 becomes 45.6, which rounds to 46 and shows as "46%".
        percentageTextView.setAnimatedText("${(item.percentage * 100).roundToInt()}%")
        percentageRing.animatePercentage(item.percentage)
        glowBabyList.addView(glowBabyView)
      }
    }

    // your baby
    val yourBabyMilestones = data.yourBabyMilestones
    val firstItem = binding.firstItem
    val secondItem = binding.secondItem
    if (yourBabyMilestones.isEmpty()) {
      secondItem.isVisible = true
      firstItem.isVisible = false
      binding.subtitleLabel.setOnClickListener { }
    } else {
      secondItem.isVisible = false
      firstItem.isVisible = true

      firstItem.removeAllViews()
      yourBabyMilestones.forEachIndexed { index, item ->
        val itemBinding = ItemMilestoneYourBabyBinding.inflate(LayoutInflater.from(context), firstItem, false)
        val view = itemBinding.root
        val categoryIcon = itemBinding.categoryIcon
        val categoryText = itemBinding.categoryText
        val compareText = itemBinding.compareText
        val divider = itemBinding.divider
        val milestoneIcon = itemBinding.milestoneIcon
        val percentageTextView = itemBinding.percentage
        val titleText = itemBinding.titleText
        // The category name must match exactly, case included; any other name gives null, and the
        // milestone's own icon is used instead.
        @DrawableRes val icon = when (item.category.category) {
          "Social" -> R.drawable.ic_category_social
          "Movement" -> R.drawable.ic_category_movement
          "Physical" -> R.drawable.ic_category_physical
          "Cognitive" -> R.drawable.ic_category_cognitive
          "Communication" -> R.drawable.ic_category_communication
          else -> null
        }
        val mileston = item.milestone
        icon?.let {
          milestoneIcon.isInvisible = true
          categoryIcon.isVisible = true
          categoryIcon.setImageResource(it)
        } ?: run {
          milestoneIcon.isVisible = true
          categoryIcon.isInvisible = true
          // The icon name from MilestoneConfig is resolved as a drawable at runtime; getIdentifier
          // returns 0 when no drawable has that name.
          milestoneIcon.setImageResource(
            context.resources.getIdentifier(mileston.icon, "drawable", context.packageName)
          )
        }
        categoryText.text = item.category.category
        titleText.text = mileston.title

        val percentage = item.percentage
        // A negative percentage hides both the percentage and the compare sentence, while zero
        // still shows "0%".
        if (percentage >= 0f) {
          percentageTextView.isVisible = true
          // The first row passes false for both flags, and every later row passes true.
          percentageTextView.setAnimatedText("${(percentage * 100).roundToInt()}%",
            index != 0,
            index != 0)
          compareText.isVisible = true
          compareText.text =
            resources.getString(R.string.milestone_compare_text, data.total)
        } else {
          percentageTextView.isVisible = false
          compareText.isVisible = false
        }
        // Only the last row hides its divider: with three items, rows 0 and 1 show it and row 2
        // does not.
        divider.isVisible = index != yourBabyMilestones.size - 1
        firstItem.addView(view)
      }
    }
  }


  /**
   * postsCount, average and total go to the base data; total fills the card title and each compare
   * line.
   */
  class MilestonesComparativeData(
    postsCount: Int,
    average: Int,
    total: Int,
    val yourBabyMilestones: ArrayList<MilestoneData>,
    val glowBabyMilestones: ArrayList<MilestoneData>,
  ) : BaseComparativeData(postsCount, average, total)

  /**
   * percentage is a 0-to-1 fraction; the your-baby rows treat a negative value as having no
   * comparison.
   */
  data class MilestoneData(
    val category: MilestoneConfig.DevelopmentalCategory,
    val milestone: MilestoneConfig.DevelopmentalMileStone,
    val percentage: Float,
  )
}
