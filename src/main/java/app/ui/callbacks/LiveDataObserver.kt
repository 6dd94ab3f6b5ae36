/*
 * Routes each LiveData emission to a single screen or view model, choosing the handling branch by
 * the integer type fixed at construction. In each branch the stored target is cast to the class
 * that branch expects and the emitted value t to the type it expects, and then that target's
 * fields, views or handlers are updated. The type and the target must match: a wrong pairing fails
 * with a ClassCastException on the first emission. The observer holds no state besides those two
 * constructor values, so each emission is handled on its own.
 */
package app.ui.callbacks

import android.view.View

import androidx.browser.trusted.DeferredActionRunnable
import androidx.lifecycle.Observer

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.event.ChangePremiumEvent
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisWeeklyOrMonthlyFragment
import com.weldetra.android.baby.ui.dailyLog.teething.EruptionList
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingSummaryActivity
import com.weldetra.android.baby.ui.dailyLog.teething.Tooth
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabViewModel
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.google.android.material.snackbar.Snackbar

/**
 * target and type never change after construction, so each instance serves exactly one branch of
 * onChanged.
 */
class LiveDataObserver(val target: Any, val type: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            1 -> {
                (target as SolidAnalysisWeeklyOrMonthlyFragment).run {
                    // analysisResult is stored before the section list is rebuilt, so the adapter
                    // refresh below sees the new result.
                    val result = t as SolidAnalysisViewModel.AnalysisResult?
                    analysisResult = result
                    sections.run {
                        // Clearing first makes each emission replace the sections entirely, and a
                        // null result leaves the list empty.
                        clear()
                        if (result != null) {
                            // Four fixed sections with kinds 0 to 3 come first, then one kind-4
                            // section per reaction, then one kind-5 section per category.
                            addAll(
                                listOf(
                                    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(0),
                                    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(1),
                                    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(2),
                                    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(3)
                                )
                            )
                            for (reaction in listOf(Reaction.ALLERGIC, Reaction.HATE, Reaction.LOVE, Reaction.LIKE)) {
                                add(SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(4, reaction = reaction))
                            }
                            // Categories are ordered by count, highest first, with a missing count
                            // treated as 0; sortedWith is stable, so categories with equal counts
                            // keep their menu order.
                            for (category in result.solidMenu.categories.toList().sortedWith(compareByDescending { result.categoryCounts[it.id] ?: 0 })) {
                                add(SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSection(5, category))
                            }
                        }
                    }
                    // A full refresh is used because the whole list was replaced.
                    sectionAdapter.notifyDataSetChanged()
                }
            }

            2 -> {
                (target as TeethingSummaryActivity).run {

                    // The flag in first and the log list in second are read separately below.
                    val eruptions = t as Pair<Boolean, List<BabyLog>>
                    val hasTeeth = eruptions.second.isNotEmpty()
                    val eruptionsDateTime = eruptions.second
                    val isEruptionsEmpty = eruptions.first

                    // Real eruption data is shown only when the flag is true and at least one log
                    // exists; otherwise the fixed sample layout is shown.
                    if (isEruptionsEmpty && hasTeeth) {
                        // Logs are grouped by dateLabel, and each valInt is turned into a Tooth;
                        // the !! throws if a code has no matching tooth. toSortedMap orders the
                        // date labels as strings.
                        val unorderTeeth = eruptionsDateTime
                            .groupBy { it.dateLabel }
                            .map { entry ->
                                entry.key to entry.value.map { Tooth.fromCode(it.valInt.toInt())!! }
                            }
                            .toMap()
                            .toSortedMap()

                        // Each distinct date label gets its 1-based rank in sorted order; for
                        // example, labels A and B become A to 1 and B to 2.
                        val eruptionDate = unorderTeeth.keys.withIndex().associate { (i, v) -> v to i + 1 }
                        // Each tooth code maps to its date's rank; if a code appears in several
                        // logs, associate keeps the last one.
                        val teethOrder = eruptionsDateTime.associate { it.valInt.toInt() to eruptionDate[it.dateLabel]!! }
                        // The age text is empty whenever either the date label or the baby's
                        // birthday fails to parse.
                        val eruptionAgeText = eruptionDate.entries.associate {
                            val date = SimpleDate.parse(it.key)
                            val birthday = viewModel.babyInfoDataManager.currentBabyView.value?.birthday
                            val birthDate = SimpleDate.parse(birthday)
                            it.key to (if (date == null || birthDate == null) "" else TimeUtil.formatAge(date, birthDate, "", ""))
                        }

                        binding.teethPicker.setToothOrders(teethOrder)
                        // The counter counts logs, not distinct dates.
                        topCounter = eruptionsDateTime.size
                        EruptionList(unorderTeeth, eruptionAgeText, binding.eruptionList, layoutInflater, resources).run {
                            populate()
                        }
                    } else {

                        // Each tooth gets the step at which it usually erupts, by jaw and type
                        for (view in binding.teethPicker.toothViews) {
                            val tooth = view.tooth
                            // Upper teeth get steps 2, 4 and 6 by type ordinal, and lower teeth
                            // get 1, 3, 5, 4 and 6; an ordinal above 4 throws.
                            view.order = if (tooth.isUpper) {
                                when (tooth.type.ordinal) {
                                    0, 1 -> 2
                                    2, 3 -> 4
                                    4 -> 6
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            } else {
                                when (tooth.type.ordinal) {
                                    0 -> 1
                                    1 -> 3
                                    2 -> 5
                                    3 -> 4
                                    4 -> 6
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        }

                        // In sample mode the counter equals the number of tooth views.
                        topCounter = binding.teethPicker.toothViews.size

                        // The sample eruption list comes from the view model's prepared maps, not
                        // from the logs.
                        val unorderTeeth = viewModel.mockSortedDateToTeeth.toSortedMap()
                        val eruptionAgeText = viewModel.mockDateToBabyAge

                        EruptionList(unorderTeeth, eruptionAgeText, binding.eruptionList, layoutInflater, resources).run {
                            populate()
                        }
                    }
                    // hasOthers is true only when the flag is true and the list is empty.
                    val hasOthers = (isEruptionsEmpty && !hasTeeth)

                    // When the flag is true and logs exist, both containers are hidden.
                    binding.thirdContainer.visibility = if (!isEruptionsEmpty) View.VISIBLE else View.GONE
                    binding.firstContainer.visibility = if (hasOthers) View.VISIBLE else View.GONE
                }
            }

            3 -> {
                (target as ForecastTimelineFragment).run {
                    // A null baby leaves the screen unchanged.
                    val baby = t as Baby?
                    baby?.let {
                        // petName must be set before the title is built, because the title uses
                        // it.
                        petName = it.firstName.capitalize()
                        // The same dataType test picks both the title and which data is loaded, so
                        // they stay consistent.
                        binding!!.title.text = getString(
                            if (dataType == 0) R.string.timeline_title_feed else R.string.timeline_title_sleep,
                            petName
                        )
                        val babyId = it.babyId
                        // A birthday that cannot be parsed gives 0.
                        petBirth = SimpleDate.parse(it.birthday)?.toEpochSeconds() ?: 0L
                        if (dataType == 0) {
                            viewModel.loadFeedData(babyId)
                        } else {
                            viewModel.loadSleepData(babyId)
                        }
                    }
                }
            }

            4 -> {
                (target as GrowthDataListFragment).run {
                    val list = t as List<*>?
                    binding!!.recyclerView.post(DeferredActionRunnable(9, this, list))
                }
            }

            5 -> {
                // A null or non-positive count hides the view; for example, 0 gives GONE and 3
                // gives VISIBLE.
                val count = t as Int?
                if (count != null && count > 0)
                    (target as View).visibility = View.VISIBLE
                else
                    (target as View).visibility = View.GONE
            }

            6 -> {
                HomeLogCardsVM.onBabyChanged(target as HomeLogCardsVM, t as Baby?)
            }

            7 -> {
                (target as ComparativeDataActivity).run {
                    val isPremiumAndHasBaby = t as Boolean
                    // When the flag is true the premium button is hidden.
                    binding.premiumButton.visibility = if (isPremiumAndHasBaby) View.GONE else View.VISIBLE
                    // The event is posted on every emission, whatever the value.
                    Train.getInstance().post(ChangePremiumEvent())
                }
            }

            8 -> {
                (target as NewHomeActivity).observerBaby(t as Baby?)
            }

            9 -> {
                (target as MomentDetailActivity).run {
                    // A false value does nothing in this branch.
                    val processing = t as Boolean
                    val uploadingLayoutFinal = binding.coordinatorLayout
                    if (processing) {
                        // An indefinite snackbar stays until it is dismissed; a follow-up action
                        // on the same layout is scheduled 3000 ms later.
                        val snackbar = Snackbar.make(
                            uploadingLayoutFinal,
                            R.string.common_uploading,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        snackbar.view.setBackgroundResource(R.drawable.ic_half_transparent_24dp)
                        snackbar.show()
                        uploadingLayoutFinal.postDelayed(DeferredActionRunnable(11, uploadingLayoutFinal, this), 3000L)
                    }
                }
            }

            10 -> {

                (target as AnalysisTabViewModel).run {
                    // This is a non-null cast, so a null emission throws.
                    currentBabyId = (t as Baby).babyId
                }
            }

            11 -> {
                (target as WeeklyReportListActivity).run {
                    val reports = t as List<WeeklyReportModel>?
                    if (reports != null) {
                        // The array is replaced before the adapter is notified, so the adapter
                        // reads the new data.
                        this.reports = reports.toTypedArray()
                        listAdapter.notifyDataSetChanged()
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }

            12 -> {
                // Only a true value acts: it hides the banner and sets paid, while false or null
                // changes nothing.
                val hasPaid: Boolean? = t as Boolean?
                if (hasPaid != null && hasPaid) {
                    (target as MeditationCategoryActivity).run {
                        unlockBanner.visibility = View.GONE
                        paid = hasPaid
                    }
                }
            }

            13 -> {

                (target as VerifyCodeView).run {
                    val resendInSeconds = t as Int?
                    if (resendInSeconds != null) {
                        // At zero or below the countdown is over, and the button's opacity
                        // reflects enabled: 1.0 or 0.4.
                        if (resendInSeconds <= 0) {
                            binding.sendButton.alpha = if (enabled) 1.0f else 0.4f
                            binding.sendButton.setText(R.string.prima_mfa_verify_code_button)
                        } else {
                            binding.sendButton.alpha = 0.4f
                            // While counting down, the button is dimmed and its text includes the
                            // seconds left; for example, 30 is formatted into the string.
                            binding.sendButton.text = resources.getString(R.string.prima_mfa_verify_code_button_disable, resendInSeconds)
                        }
                    }
                }

            }

            0 -> {
                (target as DailyAnalysisFragment).run {
                    // This is a non-null cast, so a null result throws.
                    val result: DailyAnalysisViewModel.Result = t as DailyAnalysisViewModel.Result

                    binding!!.run {

                        // Each card receives its own slice of the result.
                        summaryCard.setData(result.summaryData)

                        detailCard.setData(result.tummyData)

                        secondDetailCard.setData(result.bathData)

                        thirdDetailCard.setData(result.indoorData)

                        fourthDetailCard.setData(result.outdoorData)
                    }
                }
            }

            else -> {
                // Any type code not matched above, including negative ones, goes to the video list
                // handler.
                DailyMotionListFragment.onVideoListChanged(target as DailyMotionListFragment, t as List<*>?)
            }
        }
    }

}
