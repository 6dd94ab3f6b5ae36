/*
 * Builds the symptom comparison card. The constructor inflates one layout, checks that each listed
 * child ID is present and wires the views it finds into a ComparativeCardSymptomBinding, whose
 * header the base class gets through getCardHeaderBinding. bindComparativeData lets the base class
 * bind first, then, only for SymptomComparativeData, rebuilds two lists. One has a row with a
 * percentage ring for each of your baby's symptoms; the other is a ranked row of glow baby
 * symptoms. Which panels show depends on whether your baby has data, on premium access and on
 * isUnlocked().
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.ComparativeCardSymptomBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import com.weldetra.android.baby.ui.widget.LockOverlayXml
import com.weldetra.android.baby.ui.widget.PercentageRing

import app.clicks.MultiActionClickListener

import kotlin.math.roundToInt

class SymptomCard(context: Context) : BaseComparativeCard(context, null, 0) {
  override fun getComparativeType() = ComparativeDataType.SYMPTOMS

  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding =
    symptomBinding.dataCardHeader

  /**
   * Assigned exactly once, at the end of init, so any member that runs after construction can rely
   * on it.
   */
  val symptomBinding: ComparativeCardSymptomBinding

  init {
    // Inflating with this as parent but attachToRoot false gives the root layout params from this
    // card; addView then attaches it once.
    val view = LayoutInflater.from(context).inflate(R.layout.comparative_card_symptom, this, false)
    addView(view)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBabyContainer)
      ?: throw missingViewError(view, R.id.glowBabyContainer)
    val glowBabyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBabyList)
      ?: throw missingViewError(view, R.id.glowBabyList)
    val glowBabyListContainer =
      ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.glowBabyListContainer)
        ?: throw missingViewError(view, R.id.glowBabyListContainer)
    val glowBabyTitle = ViewBindings.findChildViewById<TextView>(view, R.id.glowBabyTitle)
      ?: throw missingViewError(view, R.id.glowBabyTitle)
    val lockView = ViewBindings.findChildViewById<LockOverlayXml>(view, R.id.lockView)
      ?: throw missingViewError(view, R.id.lockView)
    val logNow = ViewBindings.findChildViewById<TextView>(view, R.id.logNow)
      ?: throw missingViewError(view, R.id.logNow)
    val sampleSymptom = ViewBindings.findChildViewById<ImageView>(view, R.id.sampleSymptom)
      ?: throw missingViewError(view, R.id.sampleSymptom)
    ViewBindings.findChildViewById<CardView>(view, R.id.symptomComparativeCard)
      ?: throw missingViewError(view, R.id.symptomComparativeCard)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.symptomComparativeData)
      ?: throw missingViewError(view, R.id.symptomComparativeData)
    val headerView = ViewBindings.findChildViewById<View>(view, R.id.symptomComparativeHeader)
      ?: throw missingViewError(view, R.id.symptomComparativeHeader)
    // The header is a nested layout, so it gets its own binding, which getCardHeaderBinding later
    // hands to the base class.
    val header = ComparativeDataCardHeaderBinding.bind(headerView)
    val healthTipView = ViewBindings.findChildViewById<View>(view, R.id.symptomHealthTip)
      ?: throw missingViewError(view, R.id.symptomHealthTip)
    CompactFreeHealthTipCardBinding.bind(healthTipView)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBabyContainer)
      ?: throw missingViewError(view, R.id.yourBabyContainer)
    val yourBabyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBabyList)
      ?: throw missingViewError(view, R.id.yourBabyList)
    val yourBabyListEmpty = ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBabyListEmpty)
      ?: throw missingViewError(view, R.id.yourBabyListEmpty)
    val yourBabyTitle = ViewBindings.findChildViewById<TextView>(view, R.id.yourBabyTitle)
      ?: throw missingViewError(view, R.id.yourBabyTitle)
    // Arguments are positional and must match the generated binding's constructor order; the cast
    // throws ClassCastException if the layout root is not a LinearLayout.
    symptomBinding = ComparativeCardSymptomBinding(
      sampleSymptom,
      view as LinearLayout,
      glowBabyList,
      yourBabyList,
      yourBabyListEmpty,
      glowBabyTitle,
      logNow,
      yourBabyTitle,
      glowBabyListContainer,
      header,
      lockView
    )
  }

  override fun bindComparativeData(
    data: BaseComparativeData?, current: Int, previous: Int
  ) {
    // Base binding runs before the type check, so it also happens for null or other data types,
    // which then return without touching the symptom views.
    super.bindComparativeData(data, current, previous)
    if (data !is SymptomComparativeData) return

    symptomBinding.apply {
      // The string is filled with the first name stored in BabyPref.
      valueLabel.text = resources.getString(
        R.string.symptom_card_title_your_baby,
        BabyPref(context).getFirstName(""),
      )
      val yourBabySymptoms = data.yourBabySymptoms
      // A non-empty list shows firstItem with one row per symptom; an empty list shows secondItem
      // instead and makes subtitleLabel clickable.
      val tracked = yourBabySymptoms.isNotEmpty()
      if (tracked) {
        secondItem.visibility = GONE
        firstItem.visibility = VISIBLE

        // Rows are rebuilt on every bind; clearing first keeps a rebind from stacking duplicate
        // rows.
        firstItem.removeAllViews()
        yourBabySymptoms.forEachIndexed { index, item ->
          val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_symptom_your_baby, firstItem, false)
          val compareText = ViewBindings.findChildViewById<TextView>(itemView, R.id.compareText)
            ?: throw missingViewError(itemView, R.id.compareText)
          val divider = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
            ?: throw missingViewError(itemView, R.id.divider)
          val percentage = ViewBindings.findChildViewById<BigNumberTextView>(itemView, R.id.percentage)
            ?: throw missingViewError(itemView, R.id.percentage)
          val percentageRing = ViewBindings.findChildViewById<PercentageRing>(itemView, R.id.percentageRing)
            ?: throw missingViewError(itemView, R.id.percentageRing)
          val symptomIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.symptomIcon)
            ?: throw missingViewError(itemView, R.id.symptomIcon)
          val titleText = ViewBindings.findChildViewById<TextView>(itemView, R.id.titleText)
            ?: throw missingViewError(itemView, R.id.titleText)
          val itemLayout = itemView as ConstraintLayout

          symptomIcon.setImageResource(item.first.iconResId)
          // item.second is a fraction; 0.456f is drawn on the ring and shown as "46%", because
          // 45.6 rounds to 46.
          percentageRing.animatePercentage(item.second)
          titleText.setText(item.first.labelResId)
          // The first row passes false for both flags; every later row passes true unless
          // isUnlocked() is true.
          percentage.setAnimatedText(
            "${(item.second * 100).roundToInt()}%",
            index != 0 && !isUnlocked(),
            index != 0 && !isUnlocked(),
          )
          compareText.setText(
            resources.getString(
              R.string.symptom_compare_text,
              data.total,
            )
          )
          // Only the last row hides its divider; with three symptoms, rows 0 and 1 keep theirs and
          // row 2 does not.
          divider.visibility =
            if (index == yourBabySymptoms.size - 1) GONE else VISIBLE
          firstItem.addView(itemLayout)
        }
      } else {
        secondItem.visibility = VISIBLE
        firstItem.visibility = GONE

        // Set only in the empty case; a listener set by an earlier bind with data is not removed
        // here.
        subtitleLabel.setOnClickListener(MultiActionClickListener(this@SymptomCard, 15))
      }
      titleLabel.setText(
        resources.getString(R.string.symptom_card_title_glow_baby, data.total),
      )

      // True only when the user has no premium access and the card has not been unlocked.
      val showLocker =
        !PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager) && !isUnlocked()
      val glowBabySymptoms = data.glowBabySymptoms
      // The ranked list is shown while locked or when there is data; otherwise the sample image
      if (showLocker || glowBabySymptoms.isNotEmpty()) {
        icon.visibility = GONE
        container.visibility = VISIBLE
        // The overlay follows the base class's lockVisibility rather than showLocker. When locked
        // with an empty list, the container shows with no rows in it.
        lockOverlay.visibility = lockVisibility
        leftColumn.removeAllViews()
        glowBabySymptoms.forEachIndexed { index, symptom ->
          val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_symptom_glow_baby, leftColumn, false)
          val rankIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.rankIcon)
            ?: throw missingViewError(itemView, R.id.rankIcon)
          val symptomIcon = ViewBindings.findChildViewById<ImageView>(itemView, R.id.symptomIcon)
            ?: throw missingViewError(itemView, R.id.symptomIcon)
          val titleText = ViewBindings.findChildViewById<TextView>(itemView, R.id.titleText)
            ?: throw missingViewError(itemView, R.id.titleText)
          val itemLayout = itemView as ConstraintLayout
          // Zero width with weight 1 splits the parent's width evenly among the rows if it lays
          // them out horizontally; three symptoms get a third each.
          itemLayout.layoutParams =
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also {
              it.weight = 1f
            }
          symptomIcon.setImageResource(symptom.iconResId)
          // Rank follows list order: index 0 and 1 get their own icons, and every index from 2 up
          // shares the third icon.
          rankIcon.setImageResource(
            when (index) {
              0 -> R.drawable.ic_rank_1
              1 -> R.drawable.ic_rank_2
              else -> R.drawable.ic_rank_3
            }
          )
          titleText.setText(symptom.labelResId)
          leftColumn.addView(itemLayout)
        }
      } else {
        icon.visibility = VISIBLE
        container.visibility = GONE
      }
    }
  }

  // Error raised when a required child view is absent from an inflated layout
  private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

  /**
   * yourBabySymptoms pairs each symptom with a fraction that is multiplied by 100 for display; the
   * order of glowBabySymptoms sets the rank icons. total fills the compare and title strings.
   */
  class SymptomComparativeData(
    count: Int,
    average: Int,
    total: Int,
    val yourBabySymptoms: List<Pair<Symptom, Float>>,
    val glowBabySymptoms: List<Symptom>
  ) : BaseComparativeCard.BaseComparativeData(count, average, total)

  companion object
}
