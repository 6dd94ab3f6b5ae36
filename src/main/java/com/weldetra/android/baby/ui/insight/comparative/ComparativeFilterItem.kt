/*
 * Shows one comparative filter as a selectable item and decides whether picking it is allowed. The
 * isPicked getter lets the all filter through, and any filter once the premium check passes. A
 * weight, height or ethnicity filter without data is the exception: showNoDataAlert explains it
 * and the pick is refused. Every other refused pick posts a go-premium event and opens premium
 * navigation. applyState then mirrors the selection onto the views and announces user changes
 * through Train.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.AlertNoDataForFilterBinding
import com.weldetra.android.baby.databinding.ItemComparativeFilterBinding
import com.weldetra.android.baby.event.ComparativeDataGoPremiumEvent
import com.weldetra.android.baby.event.ComparativeFilterSelectEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.widget.HorizontalSelector
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject

class ComparativeFilterItem(context: Context) : HorizontalSelector.SelectItem(context) {
    private val binding = ItemComparativeFilterBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Setting the filter updates the label to its title, and a null filter clears the label.
     */
    var filter: ComparativeFilter? = null
        set(value) {
            field = value
            binding.labelText.text = value?.title
        }

    /**
     * premiumFeatureManager must be injected here, before isPicked is read, or the lateinit access
     * throws.
     */
    init {
        Injection.inject(context, this)
    }

    /**
     * Each read has side effects, since it may show a dialog, post an event or open navigation. It
     * yields true only for an allowed filter that has data.
     */
    override val isPicked: Boolean
        get() {
            val filter = filter
            if (filter is AllFilter || PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager)) {
                if (filter is WeightFilter && !filter.hasData) {
                    showNoDataAlert(filter)
                    return false
                }
                if (filter is HeightFilter && !filter.hasData) {
                    showNoDataAlert(filter)
                    return false
                }
                if (filter is EthnicityFilter && !filter.hasData) {
                    showNoDataAlert(filter)
                    return false
                }
                return true
            }
            // Filters other than "all" need premium: send the user to the upgrade flow instead
            type?.let {
                // No event is posted when type is null, yet navigation below still opens.
                Train.getInstance().post(
                    ComparativeDataGoPremiumEvent(it, filter, it.dbValue + "_filter"))
            }
            // The source label is the type's dbValue followed by "_filter", or just "_filter" when
            // type is null.
            PremiumManager.openPremiumNavigation(context, "insightv2",
                type?.dbValue.orEmpty() + "_filter")
            return false
        }

    override fun applyState(isChanged: Boolean, isInit: Boolean) {
        when (isChanged) {
            true -> {
                binding.contentLayout.isSelected = true
                binding.iconImage.isSelected = true
                binding.labelText.isSelected = true
                binding.valueText.isSelected = true
                // Only non-initial selections with both filter and type set are announced, so the
                // isInit passed to the event is always false.
                if (!isInit) {
                    filter?.let {
                        type?.let { type ->
                            Train.getInstance().post(ComparativeFilterSelectEvent(it, type, isInit))
                        }
                    }
                }
            }

            false -> {
                binding.contentLayout.isSelected = false
                binding.iconImage.isSelected = false
                binding.labelText.isSelected = false
                binding.valueText.isSelected = false
            }
        }
    }

    @SuppressLint("InflateParams")
    fun showNoDataAlert(filter: ComparativeFilter) {
        // The parent is null because the dialog supplies the container, which is why the lint
        // warning is suppressed.
        val binding =
            AlertNoDataForFilterBinding.inflate(LayoutInflater.from(context), null, false)
        // Ethnicity gets its own hint, and every other filter, which here means weight or height,
        // gets the growth hint.
        binding.alertHint.setText(
            if (filter is EthnicityFilter) {
                R.string.filter_alert_ethnicity
            } else {
                R.string.filter_alert_growth
            }
        )

        val dialog: Dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create().apply {
                setCanceledOnTouchOutside(true)
            }
        // The button only dismisses, and a touch outside also closes the dialog.
        binding.alertButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
