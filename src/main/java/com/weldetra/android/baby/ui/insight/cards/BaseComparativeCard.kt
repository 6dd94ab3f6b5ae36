/*
 * Serves as the base view for comparative data cards: subclasses supply the header binding and the
 * data type, and this class fills the header from BaseComparativeData. Injection runs in init, so
 * premiumFeatureManager is set before any bind. The access checks combine the premium manager with
 * canPopup, and lockVisibility turns the same test into a view visibility. Data comes in through
 * updateData or bindComparativeData, which animate the count and preset the week picker and the
 * filter selector when given non-negative values.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.animator.BigNumberCountListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.canPopup
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilter
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilterItem
import com.weldetra.android.trion.di.Injection
import java.text.DecimalFormat
import javax.inject.Inject

abstract class BaseComparativeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

  init {
    Injection.inject(context, this)
  }

  /**
   * Shows at most one decimal digit and drops a trailing zero, so 3.26 becomes "3.3" and 4.0
   * becomes "4".
   */
  val decimalFormat = DecimalFormat("#.#")

  abstract fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding?

  abstract fun getComparativeType(): ComparativeDataType

  /**
   * Groups the digits of whole numbers, so 12345 becomes "12,345" in a locale that uses commas.
   */
  protected val integerFormat = DecimalFormat("#,###")

  /**
   * True when canPopup allows it for this context; the function of the same name adds the premium
   * manager's check to this one.
   */
  val hasPremiumAccess
    get() = canPopup(context)

  /** Premium, or the free insight day: what the cards' unmasked figures and locks rest on. */
  fun hasPremiumAccess() = premiumFeatureManager.hasPremiumAccess() || hasPremiumAccess

  fun isUnlocked() = hasPremiumAccess()

  /**
   * Hides the lock when either access check passes and shows it otherwise, the same test
   * hasPremiumAccess() uses.
   */
  val lockVisibility: Int
    get() = if (premiumFeatureManager.hasPremiumAccess() || hasPremiumAccess) GONE else VISIBLE

  open fun bindComparativeData(comparativeData: BaseComparativeData?, defaultWeek: Int,
      defaultIndex: Int) {
    // Null data leaves the header untouched.
    comparativeData ?: return
    getCardHeaderBinding()?.apply {
      val glowCount = comparativeData.count
      val glowCountText = integerFormat.format(glowCount)
      // Animates the figure for 500 ms; BigNumberCountListener writes each step to glowDataValue,
      // with the label built from the final formatted count.
      ValueAnimator.ofInt(glowCount).apply {
        addUpdateListener(BigNumberCountListener(glowDataValue,
            resources.getString(R.string.glow_big_data_label, glowCountText),
            DecimalFormat("#,###"), glowCount))
        duration = 500
        start()
      }
      // A negative week or index leaves that control as it was; for example, defaultWeek -1 skips
      // the picker.
      if (defaultWeek >= 0) {
        weekPicker.setDefaultWeek(defaultWeek)
      }
      if (defaultIndex >= 0) {
        filterSelector.selectIndex(defaultIndex)
      }
    }
  }

  /** Puts the card's filters on its header selector. */
  fun setFilters(filters: List<ComparativeFilter>) {
    // Wraps each filter in a new ComparativeFilterItem; this does nothing when the subclass has no
    // header binding.
    getCardHeaderBinding()?.filterSelector?.setSelectItems(
        filters.map { ComparativeFilterItem(context).apply { filter = it } })
  }

  /** Binds data whose average holds the week and total the filter index, as the page builds it. */
  fun updateData(data: BaseComparativeData) = bindComparativeData(data, data.average, data.total)

  /**
   * The card's figures; updateData reuses average and total as the week and the filter index.
   */
  open class BaseComparativeData(
      val count: Int,
      val average: Int,
      val total: Int
  )

  companion object {
    protected const val DEFAULT_VALUE = 0
  }
}
