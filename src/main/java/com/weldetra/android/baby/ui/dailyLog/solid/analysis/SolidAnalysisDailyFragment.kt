/*
 * Shows a daily solid-food analysis screen: a range picker whose selection asks the view model to
 * load one day, then a per-meal log recap, a category proportion chart and an ingredient ranking
 * built from the result. Two LiveData streams drive the screen: the analysis result and premium
 * access. Each emission stores its value in a field and redraws all three sections, so every
 * update method may run repeatedly, in either order, and while the other value is still at its
 * default. Every section clears the rows it inflated before and rebuilds them. When data is
 * missing or premium access is off, fixed sample content is drawn and an empty mask or premium
 * mask is shown over it.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.databinding.FragmentSolidAnalysisDailyBinding
import com.weldetra.android.baby.databinding.SolidAnalysisDaily1LogRecapItemBinding
import com.weldetra.android.baby.databinding.SolidAnalysisDaily1LogRecapItemIngredientItemBinding
import com.weldetra.android.baby.databinding.SolidAnalysisLegendItemBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.dailyLog.Period
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

import app.clicks.MultiActionClickListener

import dagger.android.support.AndroidSupportInjection

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class SolidAnalysisDailyFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var binding: FragmentSolidAnalysisDailyBinding? = null
    /**
     * Latest value from the result LiveData; it stays null until the first emission, and the
     * update methods treat null as having no data.
     */
    private var analysisResult: SolidAnalysisViewModel.AnalysisResult? = null
    /**
     * Created lazily on first access, which happens after onAttach has injected viewModelFactory.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SolidAnalysisViewModel::class.java]
    }
    /**
     * Starts as true, so sections drawn before the premium LiveData first emits are drawn without
     * the premium mask.
     */
    private var isPremium: Boolean = true
    /**
     * One listener instance is shared by the call-to-action buttons of all three empty masks.
     */
    private val clickListener = MultiActionClickListener(this, 6)
    /**
     * Formats log times as a 12-hour clock with an AM/PM marker in the device locale.
     */
    private val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are ready before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentSolidAnalysisDailyBinding.inflate(LayoutInflater.from(context), container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This coroutine runs in the view model's scope, which can outlive the view, so the
        // binding is reached with safe calls here.
        viewModel.viewModelScope.launch {
            val birthDate = viewModel.getBabyBirthDateAsync().await()
            // The picker range is set only when a birth date is known and it is not after today.
            if (birthDate != null && !birthDate.isAfter(viewModel.today)) {
                binding?.rangePicker?.setDateRange(birthDate, viewModel.today, Period.DAILY)
            }
        }

        binding!!.run {
            // Every range change is passed to the view model with the DAILY period; results come
            // back through the LiveData observed below, not from this call.
            rangePicker.onRangeChangedListener = (object : RangePicker.OnRangeChangedListener {
                override fun onRangeChanged(date: SimpleDate, date1: SimpleDate, date2: SimpleDate?, date3: SimpleDate?) {
                    Timber.d("""onRangeSelected ${date.formatForUi(context)} ${date1.formatForUi(context)}""")

                    viewModel.loadForPeriod(date, date1, date2, date3, Period.DAILY)
                }
            })

            actionButton.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // If the button has no context the click does nothing, and no navigation or
                    // event is logged.
                    val context = actionButton.context ?: return
                    PremiumManager.openPremiumNavigation(context, "advanced_tracking", "solids_analysis")
                    Blaster.logEvent("button_click_solids_dashboard_unlock", null)
                }
            })

            // A positive code is formatted into the button title; zero or a negative value selects
            // the try-it-free text instead.
            PremiumManager.getPremiumFeatureCode().let {
                actionButton.text = if (it > 0) {
                    actionButton.resources.getString(R.string.premium_btn_title, it)
                } else {
                    actionButton.resources.getString(R.string.pattern_premium_unlock_try_it_free)
                }
            }
        }

        // Observers are bound to viewLifecycleOwner, so their callbacks run only while the binding
        // is set and binding!! inside them has a view to reach.
        viewModel.getResultLiveData(Period.DAILY)
            .observe(viewLifecycleOwner) {
                analysisResult = it
                updateLogRecap()
                updateProportionChart()
                updateIngredientRanking()
            }

        // Premium changes redraw all sections because each section chooses between real and sample
        // content based on isPremium.
        premiumFeatureManager.premiumAccessLiveData().observe(viewLifecycleOwner) {
            isPremium = it
            binding!!.premiumMaskActions.visibility = if (isPremium) View.GONE else View.VISIBLE
            updateLogRecap()
            updateProportionChart()
            updateIngredientRanking()
        }
    }

    private fun updateLogRecap() {
        val recapBinding = binding!!.logRecap
        val emptyMaskBinding = recapBinding.emptyMask
        val logRecapContainer = recapBinding.container
        emptyMaskBinding.ctaButton.setOnClickListener(clickListener)

        // A null result counts as empty, so the mask and the sample logs are shown before any data
        // arrives.
        val shouldShowEmptyMask = analysisResult?.logs?.isEmpty() ?: true

        emptyMaskBinding.root.run {
            if (shouldShowEmptyMask) {
                visibility = View.VISIBLE
                emptyMaskBinding.emptyDesc.text =
                    getString(R.string.solid_analysis_empty_desc, "")
            } else {
                visibility = View.GONE
            }
        }

        // Keeps child 0 and removes every row added by an earlier call; without this, each redraw
        // would add a second copy of the logs.
        if (logRecapContainer.childCount > 1) {
            logRecapContainer.removeViews(1, logRecapContainer.childCount - 1)
        }

        if (!shouldShowEmptyMask) {
            analysisResult!!.logs.forEach {
                val itemBinding = SolidAnalysisDaily1LogRecapItemBinding
                    .inflate(layoutInflater, logRecapContainer, true)

                // Log time is stored in epoch seconds and Date expects milliseconds, so 1700000000
                // becomes 1700000000000.
                val timeStr = timeFormat.format(Date(it.babyLog.time * 1000))
                itemBinding.timeText.text = timeStr

                // A reaction value that fromBit does not map gives null, which is shown as an
                // unknown icon with the not-logged label.
                val reaction = Reaction.fromBit(it.babyLog.data1.toInt())
                if (reaction == null) {
                    itemBinding.reactionIcon.setImageResource(R.drawable.ic_log_reaction_unknown)
                    itemBinding.reactionLabel.text = getString(R.string.not_logged)
                } else {
                    itemBinding.reactionIcon.setImageResource(reaction.iconRes)
                    itemBinding.reactionLabel.text = getString(reaction.labelRes)
                }

                val logFilteredItems = it.filterLogs(analysisResult!!.solidMenu)
                // Picks the total to display, and the source depends on the log key: feed_solids
                // keeps a single stored amount, while feed_solids_v2 sums its items; any other key
                // gets no total.
                val (count, unit) = when (it.babyLog.key) {
                    "feed_solids" -> {
                        it.babyLog.valFloat to (it.babyLog.valUnit ?: "")
                    }

                    "feed_solids_v2" -> {
                        if (logFilteredItems.isNotEmpty()) {
                            // Amounts are summed only when every item shares one unit, for example
                            // 12 g and 11 g give 23.0 g; a mix such as g and cup gives 0 and an
                            // empty unit, which hides the total.
                            val units = logFilteredItems.map { i -> i.unit }.distinct()
                            if (units.size == 1) {
                                // reduce needs a non-empty list, and the isNotEmpty check above
                                // provides one.
                                logFilteredItems.map { i -> i.amount }
                                    .reduce { a1, b1 -> a1 + b1 } to units[0]
                            } else {
                                0F to ""
                            }
                        } else {
                            0F to ""
                        }
                    }

                    else -> {
                        0F to ""
                    }
                }

                // The total appears only when both a positive amount and a unit exist; otherwise
                // the line is left blank.
                if (count > 0F && unit.isNotEmpty()) {
                    itemBinding.totalText.text =
                        "${getString(R.string.solid_analysis_total_amount)}:  $count $unit"
                } else {
                    itemBinding.totalText.text = ""
                }

                // feed_solids logs list ingredient names with blank amounts, feed_solids_v2 logs
                // show each item's amount, and logs with other keys list no ingredients.
                val shouldShowIngredients = it.babyLog.key == "feed_solids"
                if (shouldShowIngredients) {
                    logFilteredItems.forEach { item ->
                        val ingredientBinding =
                            SolidAnalysisDaily1LogRecapItemIngredientItemBinding.inflate(
                                layoutInflater, itemBinding.ingredientList, true
                            )
                        // When the id is not in the menu map, the raw id is shown as the name.
                        val name = analysisResult!!.solidMenu.nameToIngredient[item.id]?.name
                            ?: item.id
                        ingredientBinding.name.text = name
                        ingredientBinding.amount.text = ""
                    }
                } else if (it.babyLog.key == "feed_solids_v2") {
                    logFilteredItems.forEach { item ->
                        val ingredientBinding =
                            SolidAnalysisDaily1LogRecapItemIngredientItemBinding.inflate(
                                layoutInflater, itemBinding.ingredientList, true
                            )
                        val name = analysisResult!!.solidMenu.nameToIngredient[item.id]?.name
                            ?: item.id
                        ingredientBinding.name.text = name
                        ingredientBinding.amount.text = if (item.amount == 0F) {
                            // Assume 1 serving
                            "1 serving"
                        } else {
                            "${item.amount} ${item.unit}"
                        }
                    }
                }
            }
        } else {
            // Sample logs shown behind the empty mask
            val t0 = SimpleDate.now().toEpochSecondsFromMillis()
            // Sample times are t0 plus 27000, 41400 and 63000 seconds, that is 7.5, 11.5 and 17.5
            // hours after now.
            addLogRecapItem(
                logRecapContainer, (t0 + 60 * 60 * 7.5).toLong(), Reaction.LOVE, listOf(
                    "Oat Cereal" to "12 g", "Anpan" to "1 serving", "Orange juice" to "1 cup"
                )
            )
            addLogRecapItem(
                logRecapContainer, (t0 + 60 * 60 * 11.5).toLong(), Reaction.LOVE, listOf(
                    "Pasta" to "1 serving",
                    "Fish" to "11 g",
                    "Orange juice" to "1 cup",
                    "Blueberry" to "1 serving"
                )
            )
            addLogRecapItem(
                logRecapContainer, (t0 + 60 * 60 * 17.5).toLong(), Reaction.LIKE, listOf(
                    "Beans" to "1 serving",
                    "Corn" to "1 serving",
                    "Shrimps" to "1 cup",
                    "Yogurt" to "1 cup"
                )
            )
        }
    }

    /**
     * Inflates one recap row from fixed display strings. It uses the same layout and time
     * formatting as real logs but takes a non-null reaction and amount text that is already
     * formatted.
     */
    private fun addLogRecapItem(
        logRecapContainer: LinearLayout,
        time: Long,
        reaction: Reaction,
        ingredients: List<Pair<String, String>>
    ) {
        val itemBinding = SolidAnalysisDaily1LogRecapItemBinding
            .inflate(layoutInflater, logRecapContainer, true)
        val timeStr = timeFormat.format(Date(time * 1000))
        itemBinding.timeText.text = timeStr

        val icon = reaction.iconRes
        itemBinding.reactionIcon.setImageResource(icon)
        itemBinding.reactionLabel.text = getString(reaction.labelRes)

        ingredients.forEach { (name, amount) ->
            val ingredientBinding =
                SolidAnalysisDaily1LogRecapItemIngredientItemBinding.inflate(
                    layoutInflater, itemBinding.ingredientList, true
                )

            ingredientBinding.name.text = name
            ingredientBinding.amount.text = amount
        }
    }

    private fun updateIngredientRanking() {
        // Ingredient ids are converted to menu names, falling back to the id, and sorted by count
        // from high to low; the sort is stable, so tied ingredients keep their map order.
        val namedCounts = if (analysisResult == null)
            emptyList()
        else analysisResult!!.run {
            ingredientCounts.toList()
                .map { p -> (solidMenu.nameToIngredient[p.first]?.name ?: p.first) to p.second }
                .sortedByDescending { p -> p.second }
        }

        val shouldShowEmptyMask = namedCounts.isEmpty()

        // Without premium access, or with no counts, the fixed sample ranking is charted so the
        // chart behind the mask still has bars.
        val ranking = if (!isPremium || shouldShowEmptyMask) {
            listOf("Oat cereal" to 5, "Yogurt" to 4, "Bread" to 3, "Orange juice" to 3, "Blue berry" to 2)
        } else {
            namedCounts
        }

        //  排行榜只显示前5个最高消耗食材
        val displayIngredientTop5 =
            if (ranking.size > 5) ranking.subList(0, 5) else ranking

        val rankingBinding = binding!!.ingredientsRanking

        rankingBinding.emptyMask.ctaButton.setOnClickListener(clickListener)

        rankingBinding.run {
            // The premium mask takes priority, so the empty mask is hidden for non-premium users
            // even when there is no data.
            if (!isPremium) {
                premiumMask.visibility = View.VISIBLE
                emptyMask.root.visibility = View.GONE
            } else if (shouldShowEmptyMask) {
                premiumMask.visibility = View.GONE
                emptyMask.root.visibility = View.VISIBLE
                emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, "")
            } else {
                premiumMask.visibility = View.GONE
                emptyMask.root.visibility = View.GONE
            }
        }

        // Values and names are built from the same list in the same order, so bar i is labelled
        // with name i.
        rankingBinding.chart.setDataWithNames(
            arrayOf(
                NameXCountHistogram.BarsData(
                    displayIngredientTop5.map { it.second }.toTypedArray(), Color.parseColor("#44d7b6")
                )
            ), displayIngredientTop5.map { it.first }.toTypedArray()
        )
    }

    private fun updateProportionChart() {
        // getCatPortionDesc supplies the portions used for real data; an empty list falls back to
        // the samples just like a null result.
        val categoryCounts = if (analysisResult == null)
            emptyList()
        else analysisResult!!.getCatPortionDesc()
        val shouldShowEmptyMask = categoryCounts.isEmpty()

        // The sample portions sum to 12, which is what the total label then shows under a mask.
        val portions = if (!isPremium || shouldShowEmptyMask) {
            listOf(
                ProportionChart.Portion("Grains", Color.parseColor("#ff538d"), 4),
                ProportionChart.Portion("Dairy", Color.parseColor("#5b62d2"), 3),
                ProportionChart.Portion("Veg", Color.parseColor("#00bd74"), 2),
                ProportionChart.Portion("Puree", Color.parseColor("#01a2e7"), 2),
                ProportionChart.Portion("Meat", Color.parseColor("#28d7d2"), 1)
            )
        } else {
            categoryCounts
        }

        val proportionPreviewBinding = binding!!.categoriesProportion
        proportionPreviewBinding.emptyMask.ctaButton.setOnClickListener(clickListener)

        proportionPreviewBinding.run {
            if (!isPremium) {
                premiumMask.visibility = View.VISIBLE
                emptyMask.root.visibility = View.GONE
            } else if (shouldShowEmptyMask) {
                premiumMask.visibility = View.GONE
                emptyMask.root.visibility = View.VISIBLE
                emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, "")
            } else {
                premiumMask.visibility = View.GONE
                emptyMask.root.visibility = View.GONE
            }
        }

        proportionPreviewBinding.proportionChart.updatePortions(portions)

        // The total is the sum of the portions actually drawn, so it reflects the samples whenever
        // they are displayed.
        val totalCount = portions.fold(0) { acc, p -> acc + p.count }
        proportionPreviewBinding.totalCount.text = SpannableString(
            "${
                resources.getQuantityString(R.plurals._times, totalCount, totalCount)
            }\nTOTAL"
        ).also {
            // Both spans cover the first totalCount.toString().length characters, for example two
            // characters for 12, so they mark the number only when the plural text starts with it.
            it.setSpan(
                RelativeSizeSpan(1.875F), 0, totalCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.setSpan(
                StyleSpan(Typeface.BOLD), 0, totalCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        proportionPreviewBinding.legends.run {
            // Old legend rows are removed first because this method runs again on every result and
            // premium change.
            removeAllViews()
            portions.forEach { portion ->
                SolidAnalysisLegendItemBinding.inflate(layoutInflater, this, true).run {
                    labelName.text = portion.name
                    // The cast requires the legend item's colour background to be a
                    // GradientDrawable; any other drawable type would throw here.
                    labelColor.background.run {
                        (this as GradientDrawable).setColor(portion.color)
                    }
                }
            }
        }
    }

    companion object

}
