/*
 * One Observer type serves several LiveData streams of the solid-feed fragment. The type picks how
 * value is cast and which part of the view it updates: selected food records, the solid menu used
 * to prefill from a saved log, button and loading state, food categories, and the linked
 * milestone. Each branch reaches the view through binding!!, so it throws if the binding has been
 * cleared. Each observer must be registered with the type that matches its stream, or the cast
 * fails.
 */
package app.baby

import android.view.View
import android.widget.ImageView

import androidx.compose.material.ripple.TargetTaskRunnable
import androidx.lifecycle.Observer

import app.ads2.ClickDispatcher

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.solid.CategoryOrderComparator
import com.weldetra.android.baby.ui.dailyLog.solid.FoodCategoryAdapter
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedCategoryClickListener
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.trion.data.SimpleDate

import java.util.Arrays

class SolidFeedObserver(val fragment: SolidFeedFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            4 -> {
                // A null or empty list takes the else branch, which clears the adapter and shows
                // the options again.
                val feedRecords = value as List<SolidFeedViewModel.FeedRecord>?
                if (feedRecords != null && !feedRecords.isEmpty()) {
                    fragment.binding!!.bottomBar.setVisibility(View.VISIBLE)
                    fragment.binding!!.optionsLayout.setVisibility(View.GONE)
                    fragment.binding!!.backButton.setOnClickListener(SolidFeedClickListener(fragment, 2))
                    // Action 3 falls into SolidFeedClickListener's default branch and opens the
                    // ingredient chooser; both listeners are set again on every non-empty update.
                    fragment.binding!!.closeButton.setOnClickListener(SolidFeedClickListener(fragment, 3))
                    fragment.selectedFoodAdapter.records = feedRecords
                    fragment.selectedFoodAdapter.notifyDataSetChanged()
                } else {
                    fragment.selectedFoodAdapter.records = emptyList()
                    fragment.selectedFoodAdapter.notifyDataSetChanged()
                    fragment.binding!!.bottomBar.setVisibility(View.GONE)
                    fragment.binding!!.optionsLayout.setVisibility(View.VISIBLE)
                }
            }
            3 -> {
                // Prefilling needs both a menu with ingredients and a BabyLog in the arguments;
                // otherwise the form is left as it is.
                val solidMenu = value as SolidMenuFactory.SolidMenu?
                if (solidMenu != null && !solidMenu.nameToIngredient
                        .isEmpty()) {
                    val arguments = fragment.requireArguments()
                    val log = arguments.getParcelable<BabyLog>("FeedingSolidsFragment.baby_log")
                    if (log != null) {
                        val date = SimpleDate.fromEpochSeconds(log.time)
                        fragment.binding!!.datePicker.setDate(date)
                        // The log time is in epoch seconds and the time picker takes milliseconds,
                        // so 60 becomes 60000.
                        val time = log.time * 1000L
                        fragment.binding!!.timePicker.setTimeInMills(time)
                        val records = SolidFeedViewModel.FeedRecord.fromBabyLog(log, solidMenu, fragment.gson)
                        fragment.viewModel.feedRecords.value = records

                        // mark the reaction stored in the log as selected
                        val reactionId = log.data1.toInt()
                        // data1 holds a reaction bit. The matching reaction's id is used as the
                        // picker's child index, and -1 means no match. If several reactions share
                        // the bit, the last one wins.
                        var targetId: Int = -1
                        for (reaction in Reaction.values())
                            if (reaction.bit == reactionId)
                                targetId  = reaction.id
                        val picker = fragment.binding!!.reactionPicker
                        if(targetId >= 0) {
                            // An id outside 0 until childCount leaves the picker untouched.
                            if (targetId < picker.childCount) {
                                (picker.getChildAt(targetId).findViewById<View>(R.id.overlay) as ImageView).visibility = View.VISIBLE
                                var picked: Reaction? = null
                                for (reaction in Reaction.values()) {
                                    if (reaction.id == targetId) picked = reaction
                                }
                                picker.selection = picked
                            }
                        }

                    }
                }
            }
            1 -> {
                val data = value as SolidFeedViewModel.SolidFormState
                // The cast is to a non-null type, so this stream must never emit null; the button
                // is disabled while isSelected is true.
                fragment.binding!!.button.setEnabled(!data.isSelected)
            }
            0 -> {
                val loading = value as SolidFeedViewModel.SolidFormState?
                if (loading != null && loading.isSelected) {
                    val syncLoading = fragment.binding!!.loadingView
                    syncLoading.setVisibility(View.VISIBLE)
                    syncLoading.binding.root.post(TargetTaskRunnable(syncLoading, 4))
                } else {
                    val syncLoading = fragment.binding!!.loadingView
                    syncLoading.anim?.cancel()
                    syncLoading.binding.animateTextView.animator?.cancel()
                    syncLoading.setVisibility(View.GONE)
                }
            }
            2 -> {
                val categorys = value as Array<Category>?
                val activity = fragment.activity
                if (categorys != null && categorys.isNotEmpty()
                        && activity != null) {
                    if (categorys.size > 1) {
                        // Arrays.sort reorders the emitted array itself, so the value the LiveData
                        // holds ends up sorted too.
                        Arrays.sort(categorys, CategoryOrderComparator())
                    }
                    // A new adapter is built on each emission and replaces the old one.
                    val adapter = FoodCategoryAdapter(activity, categorys)
                    adapter.onItemClickListener = SolidFeedCategoryClickListener(fragment)
                    fragment.binding!!.categoryList.setAdapter(adapter)
                }
            }
            else -> {
                val data = value as SolidFeedViewModel.MilestoneInfo?
                val milestoneAdd = fragment.binding!!.momentMilestoneAdd
                val milestoneDelete = fragment.binding!!.momentMilestoneDelete
                val milestoneText = fragment.binding!!.momentMilestoneText
                // With a milestone, the text opens it through ClickDispatcher and only the delete
                // button shows. Without one, both the add button and the text start picking a
                // milestone.
                if (data != null) {
                    milestoneAdd.setVisibility(View.GONE)
                    milestoneDelete.setVisibility(View.VISIBLE)
                    milestoneDelete.setOnClickListener(SolidFeedClickListener(fragment, 0))
                    milestoneText.setOnClickListener(ClickDispatcher(10, fragment, data))
                    milestoneText.text = data.milestone.title
                    milestoneText.requestLayout()
                } else {
                    val listener = SolidFeedClickListener(fragment, 1)
                    milestoneAdd.setOnClickListener(listener)
                    milestoneText.setOnClickListener(listener)
                    milestoneAdd.setVisibility(View.VISIBLE)
                    milestoneDelete.setVisibility(View.GONE)
                    milestoneText.setText(R.string.milestone)
                    milestoneText.requestLayout()
                }
            }
        }
    }
}
