/*
 * Shows a scrollable analysis of solid-food logs over a weekly or monthly range picked with a
 * range picker, whose changes go to the view model's loadForPeriod. Results come back through
 * getResultLiveData; each one is stored in analysisResult, whose setter rebuilds the sections list
 * before the inner adapter rebinds every row by its viewType. Four fixed sections (counts,
 * category proportion, category ranking, ingredient ranking) are followed by one section per
 * Reaction and one per menu category. Premium access is kept in isPremium, and each section reads
 * it to choose between real data, fixed built-in values under the premium mask, or the empty mask
 * when there is no data.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.databinding.FragmentSolidAnalysisBinding
import com.weldetra.android.baby.databinding.SolidAnalysis1CountBinding
import com.weldetra.android.baby.databinding.SolidAnalysis2CategoriesProportionBinding
import com.weldetra.android.baby.databinding.SolidAnalysis3CategoriesRankingBinding
import com.weldetra.android.baby.databinding.SolidAnalysis4IngredientsRankingBinding
import com.weldetra.android.baby.databinding.SolidAnalysis5ActionVsIngredientsBinding
import com.weldetra.android.baby.databinding.SolidAnalysis5IngredientItemBinding
import com.weldetra.android.baby.databinding.SolidAnalysis6CategoryIntakeChartBinding
import com.weldetra.android.baby.databinding.SolidAnalysisLegendItemBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.dailyLog.Period
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds the adapter, the section list and the premium flag that all row bindings share, so they
 * must be updated together on the main thread.
 */
class SolidAnalysisWeeklyOrMonthlyFragment : BaseFragment() {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

  private var binding: FragmentSolidAnalysisBinding? = null
  /**
   * Created on first access, which needs viewModelFactory to be injected already; onAttach does
   * that before any lifecycle method touches viewModel.
   */
  val viewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(SolidAnalysisViewModel::class.java)
  }
  /**
   * Used by every section's empty-mask button, so tapping it closes the whole hosting activity
   * rather than only this fragment.
   */
  private val clickListener = View.OnClickListener {
    activity?.finish()
  }

  // Rebuilds the list of sections shown for the new result
  var analysisResult: SolidAnalysisViewModel.AnalysisResult? = null
    set(value) {
      // The setter does not notify the adapter; the LiveData observer calls notifyDataSetChanged
      // right after assigning, so any other caller must do the same.
      field = value
      sections.clear()

      // A null result leaves the list empty, so the RecyclerView shows no rows at all, not even
      // the count section.
      if (value != null) {
        sections.add(AnalysisSection(0))
        sections.add(AnalysisSection(1))
        sections.add(AnalysisSection(2))
        sections.add(AnalysisSection(3))
        // Adds one section per Reaction value, then one per menu category. For example, four
        // reactions and three categories give 4 + 4 + 3 = 11 rows.
        Reaction.values().forEach { sections.add(AnalysisSection(4, reaction = it)) }
        value.solidMenu.categories.forEach { sections.add(AnalysisSection(5, category = it)) }
      }
    }

  private var period = Period.WEEKLY
  /**
   * -1 is the default when no "week" argument is passed, and it is handed to the range picker's
   * setSelection unchanged.
   */
  private var weekIndex = -1
  val sectionAdapter = AnalysisSectionAdapter()
  /**
   * Starts true, so rows bound before premiumAccessLiveData first emits show real data with no
   * premium mask.
   */
  private var isPremium = true
  val sections = ArrayList<AnalysisSection>()

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are ready before any later
    // lifecycle call.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    weekIndex = requireArguments().getInt("week", -1)
    // Maps the "period" argument 0, 1 and 2 to DAILY, WEEKLY and MONTHLY. Any other value,
    // including a missing argument read as 0, falls through as described, and another value makes
    // the !! throw during onCreate.
    period = when (requireArguments().getInt("period")) {
      0 -> Period.DAILY
      1 -> Period.WEEKLY
      2 -> Period.MONTHLY
      else -> null
    }!!
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_solid_analysis, container, false)
    binding = FragmentSolidAnalysisBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view binding must not outlive the view; the coroutine and the observers below check for
    // null or are tied to viewLifecycleOwner.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The coroutine runs in viewModelScope, which can outlive this view, so the binding is reached
    // with safe calls and the setup is skipped once onDestroyView has cleared it.
    viewModel.viewModelScope.launch {
      // A null birth date, or one after today, leaves the range picker without a range, so no
      // range change fires and nothing loads.
      viewModel.getBabyBirthDateAsync().await()?.let {
        if (it.isAfter(viewModel.today)) {
          return@let
        }
        // Only the weekly picker restores weekIndex. The monthly one keeps its own default
        // selection, and a DAILY period sets no range here.
        if (period == Period.WEEKLY) {
          binding?.rangePicker?.setDateRange(it, viewModel.today, Period.WEEKLY)
          binding?.rangePicker?.setSelection(weekIndex)
        } else if (period == Period.MONTHLY) {
          binding?.rangePicker?.setDateRange(it, viewModel.today, Period.MONTHLY)
        }
      }
    }
    // Every range change reloads the analysis; the result reaches this fragment only through the
    // getResultLiveData observer registered below.
    binding!!.rangePicker.onRangeChangedListener = (object : RangePicker.OnRangeChangedListener {
      override fun onRangeChanged(startDate: SimpleDate, endDate: SimpleDate, minDate: SimpleDate?, maxDate: SimpleDate?) {
        Timber.d("onRangeSelected ${startDate.formatForUi(context)} ${endDate.formatForUi(context)}")
        viewModel.loadForPeriod(startDate, endDate, minDate, maxDate, period)
      }
    })
    binding!!.recyclerView.adapter = sectionAdapter
    binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
    with(binding!!.premiumMask.ctaButton) {
      setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
          context?.let {
            PremiumManager.openPremiumNavigation(it, "advanced_tracking", "solids_analysis")
            Blaster.logEvent("button_click_solids_dashboard_unlock", null)
          }
        }
      })
      // A positive feature code fills the formatted premium title; zero or below shows the
      // try-it-free label.
      PremiumManager.getPremiumFeatureCode().also { code ->
        text = if (code > 0) {
          resources.getString(R.string.premium_btn_title, code)
        } else {
          resources.getString(R.string.pattern_premium_unlock_try_it_free)
        }
      }
    }
    // The observer is tied to viewLifecycleOwner, so it stops with the view and is registered
    // again when the view is recreated.
    viewModel.getResultLiveData(period).observe(viewLifecycleOwner, Observer { result ->
      analysisResult = result
      sectionAdapter.notifyDataSetChanged()
    })
    // Every section branches on isPremium, so a change rebinds all rows as well as toggling the
    // screen-level premium mask.
    premiumFeatureManager.premiumAccessLiveData().observe(viewLifecycleOwner, Observer {
      isPremium = it
      binding!!.premiumMask.root.visibility = if (isPremium) View.GONE else View.VISIBLE
      sectionAdapter.notifyDataSetChanged()
    })
  }

  /**
   * viewType picks the layout (0 to 5). Only type 4 rows carry a reaction and only type 5 rows
   * carry a category; the binder unwraps these with !!.
   */
  data class AnalysisSection(val viewType: Int, val category: Category? = null, val reaction: Reaction? = null)

  /**
   * Reads sections, analysisResult and isPremium from the outer fragment on every bind, so it
   * always reflects their values at bind time.
   */
  inner class AnalysisSectionAdapter : RecyclerView.Adapter<AnalysisSectionViewHolder>() {
    override fun getItemCount() = sections.size
    override fun getItemViewType(position: Int) = sections[position].viewType
    override fun onBindViewHolder(holder: AnalysisSectionViewHolder, position: Int) {
      val section = sections[position]
      when (section.viewType) {
        // The count section shows total logs, their integer quotient by categoryCount (0 when
        // categoryCount is 0), and one count per reaction. For example, 14 logs over 4 gives 3.
        0 -> (holder.binding as SolidAnalysis1CountBinding).let { a ->
          val result = analysisResult
          // associate keeps insertion order, so keys come out in Reaction.values() order, which
          // the grid loop below relies on.
          val countsByReaction = Reaction.values().associate { reaction ->
            Pair(
                reaction,
                if (result == null) 0 else result.getReactionCount(reaction)
            )
          }
          val total: Int
          val perDay: Int
          if (result == null) {
            total = 0
            perDay = 0
          } else {
            total = result.logs.size
            perDay = if (result.categoryCount > 0) result.logs.size / result.categoryCount else 0
          }
          context?.let { ctx ->
            val countTotal = SpannableString(ctx.resources.getQuantityString(R.plurals._meals, total, total))
            // The size and bold spans cover the first digit-count characters of the plural text.
            // For example, a total of 12 styles characters 0 to 1, so they land on the number only
            // when the localized string starts with it.
            countTotal.setSpan(
                RelativeSizeSpan(1.7142857f),
                0,
                total.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            countTotal.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                total.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            a.countTotal.text = countTotal
            val countAverage =
                SpannableString(ctx.resources.getQuantityString(R.plurals._meals_per_day, perDay, perDay))
            countAverage.setSpan(
                RelativeSizeSpan(1.7142857f),
                0,
                perDay.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            countAverage.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                perDay.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            a.countAverage.text = countAverage
            // Grid child i is filled with the i-th reaction, so the grid layout needs at least as
            // many children as Reaction has values, or getChildAt returns null.
            countsByReaction.keys.forEachIndexed { index, reaction ->
              a.gridLayout.getChildAt(index).let { item ->
                item.findViewById<ImageView>(R.id.icon).setImageResource(reaction.iconRes)
                val countText = item.findViewById<TextView>(R.id.count)
                val reactionNameText = item.findViewById<TextView>(R.id.name)
                countText.text = "X ${countsByReaction[reaction]}"
                reactionNameText.text = getString(reaction.labelRes)
              }
            }
          }
        }
        // Draws the category share chart. Without premium or with no portions, a fixed list of
        // nine portions is drawn instead so the chart is not blank behind the mask.
        1 -> (holder.binding as SolidAnalysis2CategoriesProportionBinding).let { a ->
          val portions = analysisResult?.getCatPortionDesc() ?: emptyList()
          val empty = portions.isEmpty()
          if (!isPremium || empty) {
            listOf(
              ProportionChart.Portion("Grains", Color.parseColor("#ff538d"), 29),
              ProportionChart.Portion("Dairy", Color.parseColor("#5b62d2"), 25),
              ProportionChart.Portion("Veg", Color.parseColor("#00bd74"), 10),
              ProportionChart.Portion("Puree", Color.parseColor("#01a2e7"), 6),
              ProportionChart.Portion("Meat", Color.parseColor("#28d7d2"), 4),
              ProportionChart.Portion("Protein", Color.parseColor("#6dd400"), 4),
              ProportionChart.Portion("Fruits", Color.parseColor("#f7b500"), 3),
              ProportionChart.Portion("Snacks", Color.parseColor("#fa6400"), 2),
              ProportionChart.Portion("Drinks", Color.parseColor("#fd4343"), 1)
            )
          } else {
            portions
          }.let { p ->
            a.emptyMask.ctaButton.setOnClickListener(clickListener)
            val premiumMask = a.premiumMask
            val emptyMask = a.emptyMask
            // Premium takes precedence: a non-premium user sees only the premium mask even when
            // the data is also empty.
            if (!isPremium) {
              premiumMask.visibility = View.VISIBLE
              emptyMask.root.visibility = View.GONE
            } else if (empty) {
              emptyMask.root.visibility = View.VISIBLE
              premiumMask.visibility = View.GONE
              emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, viewModel.babyName)
            } else {
              premiumMask.visibility = View.GONE
              emptyMask.root.visibility = View.GONE
            }
            // The total sums whatever portions are drawn, so it matches the chart, including the
            // fixed values (84) when they are used.
            val total = p.sumBy { it.count }
            val totalCount = "${resources.getQuantityString(R.plurals._times, total, total)}\nTOTAL"
            val span = SpannableString(totalCount)
            span.setSpan(
                RelativeSizeSpan(1.875f), 0, total.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                StyleSpan(Typeface.BOLD), 0, total.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            a.totalCount.text = span
            a.chart.updatePortions(p)
            // Legend rows are cleared before inflating, because a recycled holder keeps the rows
            // added by its previous bind.
            a.legends.removeAllViews()
            p.forEach { portion ->
              SolidAnalysisLegendItemBinding.inflate(layoutInflater, a.legends, true).apply {
                labelName.text = portion.name
                (labelColor.background as GradientDrawable).setColor(portion.color)
              }
            }
          }
        }
        // Ranks categories by current count, each paired with the previous period's count.
        2 -> (holder.binding as SolidAnalysis3CategoriesRankingBinding).let { a ->
          val result = analysisResult
          var data: List<Pair<String, Pair<Int, Int>>> = emptyList()
          if (result != null) {
            // Names fall back to the raw id when the menu has no matching category, and a missing
            // previous count becomes 0. For example, counts {a:5, b:8} with previous {a:3} give
            // [(b, 8, 0), (a, 5, 3)].
            data = result.categoryCounts.toList().map { pair ->
              val name = result.solidMenu.categories.firstOrNull { it.id == pair.first }?.name ?: pair.first
              Pair(name, Pair(result.categoryCounts[pair.first]!!, result.prevCategoryCounts[pair.first] ?: 0))
            }.sortedByDescending { it.second.first }
          }
          // empty is measured on the real data before the fixed ranking replaces it, so the mask
          // choice below still reflects the actual result.
          val empty = data.isEmpty()
          if (!isPremium || empty) {
            data = listOf(
              Pair("Grains", Pair(24, 20)),
              Pair("Dairy", Pair(22, 21)),
              Pair("Vegetables", Pair(21, 19)),
              Pair("Puree", Pair(12, 10)),
              Pair("Meat", Pair(11, 12)),
              Pair("Protein", Pair(10, 8)),
              Pair("Fruits", Pair(7, 9)),
              Pair("Snacks", Pair(4, 4)),
              Pair("Drinks", Pair(3, 2))
            )
          }
          a.emptyMask.ctaButton.setOnClickListener(clickListener)
          if (!isPremium) {
            a.premiumMask.visibility = View.VISIBLE
            a.emptyMask.root.visibility = View.GONE
          } else if (empty) {
            a.premiumMask.visibility = View.GONE
            a.emptyMask.root.visibility = View.VISIBLE
            a.emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, viewModel.babyName)
          } else {
            a.premiumMask.visibility = View.GONE
            a.emptyMask.root.visibility = View.GONE
          }
          val thisColor = Color.parseColor("#5b62d2")
          // Same RGB digits as thisColor with an added alpha, so previous-period bars are drawn as
          // a more transparent tint.
          val lastColor = Color.parseColor("#665b62d2")
          // Only WEEKLY and MONTHLY set the subtitle and legends; for any other period the
          // recycled views keep whatever text and colors they already had.
          if (period == Period.WEEKLY) {
            a.subtitle.text = getString(R.string.solid_analysis_compared_with_last_week)
            a.legendFirst.labelName.text = getString(R.string.solid_analysis_this_week)
            (a.legendFirst.labelColor.background as GradientDrawable).setColor(thisColor)
            a.legendSecond.labelName.text = getString(R.string.solid_analysis_last_week)
            (a.legendSecond.labelColor.background as GradientDrawable).setColor(lastColor)
          } else if (period == Period.MONTHLY) {
            a.subtitle.text = getString(R.string.solid_analysis_compared_with_last_month)
            a.legendFirst.labelName.text = getString(R.string.solid_analysis_this_month)
            (a.legendFirst.labelColor.background as GradientDrawable).setColor(thisColor)
            a.legendSecond.labelName.text = getString(R.string.solid_analysis_last_month)
            (a.legendSecond.labelColor.background as GradientDrawable).setColor(lastColor)
          }
          // The last-period series is passed first and the current series second; both arrays and
          // the names array follow the same descending order.
          a.histogram.setDataWithNames(
              arrayOf(
                  NameXCountHistogram.BarsData(data.map { it.second.second }.toTypedArray(), lastColor),
                  NameXCountHistogram.BarsData(data.map { it.second.first }.toTypedArray(), thisColor)
              ),
              data.map { it.first }.toTypedArray()
          )
        }
        // Same layout logic as the category ranking, but keyed by ingredient name. The display
        // name comes from nameToIngredient and falls back to the key.
        3 -> (holder.binding as SolidAnalysis4IngredientsRankingBinding).let { a ->
          val result = analysisResult
          var data: List<Pair<String, Pair<Int, Int>>> = emptyList()
          if (result != null) {
            // pair.second is used directly here, whereas the category branch looks the count up
            // again by key; both give the current period's count.
            data = result.ingredientCounts.toList().map { pair ->
              val name = result.solidMenu.nameToIngredient[pair.first]?.name ?: pair.first
              Pair(name, Pair(pair.second, result.prevIngredientCounts[pair.first] ?: 0))
            }.sortedByDescending { it.second.first }
          }
          val empty = data.isEmpty()
          if (!isPremium || empty) {
            data = listOf(
              Pair("Oat cereal", Pair(24, 20)),
              Pair("Yogurt", Pair(22, 21)),
              Pair("Bread", Pair(21, 19)),
              Pair("Orange juice", Pair(12, 10)),
              Pair("Blue berry", Pair(11, 12))
            )
          }
          val thisColor = Color.parseColor("#44d7b6")
          val lastColor = Color.parseColor("#6644d7b6")
          a.emptyMask.ctaButton.setOnClickListener(clickListener)
          if (!isPremium) {
            a.premiumMask.visibility = View.VISIBLE
            a.emptyMask.root.visibility = View.GONE
          } else if (empty) {
            a.premiumMask.visibility = View.GONE
            a.emptyMask.root.visibility = View.VISIBLE
            a.emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, viewModel.babyName)
          } else {
            a.premiumMask.visibility = View.GONE
            a.emptyMask.root.visibility = View.GONE
          }
          if (period == Period.WEEKLY) {
            a.subtitle.text = getString(R.string.solid_analysis_compared_with_last_week)
            a.legendFirst.labelName.text = getString(R.string.solid_analysis_this_week)
            (a.legendFirst.labelColor.background as GradientDrawable).setColor(thisColor)
            a.legendSecond.labelName.text = getString(R.string.solid_analysis_last_week)
            (a.legendSecond.labelColor.background as GradientDrawable).setColor(lastColor)
          } else if (period == Period.MONTHLY) {
            a.subtitle.text = getString(R.string.solid_analysis_compared_with_last_month)
            a.legendFirst.labelName.text = getString(R.string.solid_analysis_this_month)
            (a.legendFirst.labelColor.background as GradientDrawable).setColor(thisColor)
            a.legendSecond.labelName.text = getString(R.string.solid_analysis_last_month)
            (a.legendSecond.labelColor.background as GradientDrawable).setColor(lastColor)
          }
          a.histogram.setDataWithNames(
              arrayOf(
                  NameXCountHistogram.BarsData(data.map { it.second.second }.toTypedArray(), lastColor),
                  NameXCountHistogram.BarsData(data.map { it.second.first }.toTypedArray(), thisColor)
              ),
              data.map { it.first }.toTypedArray()
          )
        }

        // One row per reaction. The reaction is always set for type 4 rows by the analysisResult
        // setter, so the !! holds for rows built there.
        4 -> (holder.binding as SolidAnalysis5ActionVsIngredientsBinding).bindSReactVsIngre(section.reaction!!)

        5 -> (holder.binding as SolidAnalysis6CategoryIntakeChartBinding).bindCategoryIntakeChart(section.category!!)
      }
    }

    /**
     * Lists the ingredients logged with a reaction, each with a bar scaled against maxCount. The
     * lookup uses reaction.bit while the title, color and fixed data use reaction.ordinal;
     * ordinals above 3 throw.
     */
    private fun SolidAnalysis5ActionVsIngredientsBinding.bindSReactVsIngre(reaction: Reaction) {
      val result = analysisResult
      // The bar denominator is the result's maxCategoryCount, not the largest count in this list,
      // so bar lengths are comparable across reaction rows.
      var maxCount = result?.maxCategoryCount ?: 0
      var data: Map<String, Int> = if (result != null) {
        // A reaction with no entry yields an empty map, which makes the row use the fixed list and
        // show the empty mask.
        result.ingredientsByReaction[reaction.bit]?.mapKeys { entry ->
          result.solidMenu.nameToIngredient[entry.key]?.name ?: entry.key
        } ?: emptyMap()
      } else {
        emptyMap()
      }
      val empty = data.isEmpty()
      emptyMask.ctaButton.setOnClickListener(clickListener)
      reactionIcon.setImageResource(reaction.iconRes)
      title.text = when (reaction.ordinal) {
        0 -> "Top 3 Loves"
        1 -> "Top 3 Likes"
        2 -> "Hate List"
        3 -> "Allergic List"
        else -> throw NoWhenBranchMatchedException()
      }
      val barColor = when (reaction.ordinal) {
        0 -> Color.parseColor("#28d7d2")
        1 -> Color.parseColor("#01a2e7")
        2 -> Color.parseColor("#fa6400")
        3 -> Color.parseColor("#fd4343")
        else -> throw NoWhenBranchMatchedException()
      }
      if (!isPremium || empty) {
        data = when (reaction.ordinal) {
          0 -> mapOf("Strawberry" to 16, "Corn cereal" to 12, "Applesauce" to 8)
          1 -> mapOf("Peach" to 16, "Shrimp" to 12, "Muffins" to 8)
          2 -> mapOf("Spinach" to 16, "Kiwi" to 12, "Lentils" to 8, "Pitaya" to 6, "Celery" to 2)
          3 -> mapOf("Eggs" to 16, "Fish" to 12, "Mango" to 8, "Beans" to 2)
          else -> throw NoWhenBranchMatchedException()
        }
        // 16 is the largest fixed count, so the top fixed bar spans the full row width.
        maxCount = 16
      }
      if (!isPremium) {
        premiumMask.visibility = View.VISIBLE
        emptyMask.root.visibility = View.GONE
      } else if (empty) {
        premiumMask.visibility = View.GONE
        emptyMask.root.visibility = View.VISIBLE
        emptyMask.emptyDesc.text = getString(R.string.solid_analysis_empty_desc, viewModel.babyName)
      } else {
        premiumMask.visibility = View.GONE
        emptyMask.root.visibility = View.GONE
      }
      val sorted = data.toList().sortedByDescending { it.second }
      // Only LOVE and LIKE are cut to the top three; other reactions show every ingredient,
      // highest count first.
      val shown = if (sorted.size > 3 && (reaction == Reaction.LOVE || reaction == Reaction.LIKE)) {
        sorted.take(3)
      } else {
        sorted
      }
      // Clears the rows from the holder's previous bind before adding the new ones.
      ingredientContainer.removeAllViews()
      shown.forEach { pair ->
        SolidAnalysis5IngredientItemBinding.inflate(layoutInflater, ingredientContainer, true).apply {
          nameView.text = pair.first
          countView.text = "X${pair.second}"
          (bar.drawable as GradientDrawable).setColor(barColor)
          // With maxCount 0 the bars keep their layout width, which also avoids dividing by zero.
          if (maxCount > 0) {
            // Bar length is proportional to the count relative to the largest one
            bar.post {
              bar.layoutParams = bar.layoutParams.apply {
                // Integer arithmetic on the measured width. For example, width 600, count 8 and
                // maxCount 16 give 300 px. A count above maxCount would make the bar wider than
                // the row.
                width = root.width * pair.second / maxCount
              }
            }
          }
        }
      }
    }

    /**
     * Draws one category's per-day intake histogram from categoryDateCounts, or a fixed pattern
     * when the user lacks premium or the category has no count.
     */
    private fun SolidAnalysis6CategoryIntakeChartBinding.bindCategoryIntakeChart(category: Category) {
      val count = analysisResult?.categoryCounts?.get(category.id) ?: 0

      val total = analysisResult?.run {
        // The array has endDate.daysUntil(startDate) + 1 slots, and each date's count goes to
        // index key.daysUntil(startDate). Every logged date must map inside that range, or the
        // write throws.
        IntArray(endDate.daysUntil(startDate) + 1).apply {
          categoryDateCounts[category.id]?.forEach {
            this[it.key.daysUntil(startDate)] = it.value.toInt()
          }
        }.toList()
      } ?: emptyList()

      // The empty check uses the category's total in categoryCounts, not the per-day array, so a
      // category absent from categoryCounts shows the empty mask.
      val mock = count == 0
      // Without a result, the histogram starts six weeks back for WEEKLY and one year plus one day
      // back otherwise.
      val startDate = analysisResult?.startDate ?: if (period == Period.WEEKLY) SimpleDate.now()
          .plusWeeks(-6) else SimpleDate.now().minusYears(1).minusDays(1)
      // The fixed pattern has 7 values for WEEKLY and 30 otherwise, regardless of the length of
      // the real range.
      val dataList = if (!isPremium || mock) {
        if (period == Period.WEEKLY) {
          listOf(2, 1, 3, 2, 4, 1, 3)
        } else {
          listOf(2, 1, 3, 2, 4, 1, 3, 2, 1, 3, 2, 4, 1, 3, 2, 1, 3, 2, 4, 1, 3, 2, 1, 3, 2, 4, 1, 3, 2, 1)
        }
      } else {
        total
      }
      emptyMask.ctaButton.setOnClickListener(clickListener)
      val string = getString(R.string.solid_analysis_intake)
      // The title joins "Weekly" or "Monthly", the category name and the intake label, separated
      // by spaces.
      totalCount.text = listOf(
          if (period == Period.WEEKLY) "Weekly" else "Monthly",
          category.name,
          string
      ).joinToString(" ")
      if (!isPremium) {
        emptyMask.root.visibility = View.GONE
        premiumMask.visibility = View.VISIBLE
      } else if (mock) {
        emptyMask.root.visibility = View.VISIBLE
        premiumMask.visibility = View.GONE
        val string1 = getString(R.string.solid_analysis_empty_desc, viewModel.babyName)
        emptyMask.emptyDesc.text = string1
      } else {
        emptyMask.root.visibility = View.GONE
        premiumMask.visibility = View.GONE
      }
      val indicatorColor = category.color
      // The histogram's start date, data and bar color are set together, then postInvalidate
      // schedules a redraw with them.
      with(histogram) {
        this.startDate = startDate
        this.data = dataList
        barPaint.color = indicatorColor
        postInvalidate()
      }

    }

    /**
     * Each viewType inflates its matching binding. onBindViewHolder casts holder.binding by the
     * same type, so the two mappings must stay in step; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnalysisSectionViewHolder {
      return when (viewType) {
        0 -> SolidAnalysis1CountBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        1 -> SolidAnalysis2CategoriesProportionBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        2 -> SolidAnalysis3CategoriesRankingBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        3 -> SolidAnalysis4IngredientsRankingBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        4 -> SolidAnalysis5ActionVsIngredientsBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        5 -> SolidAnalysis6CategoryIntakeChartBinding.inflate(layoutInflater, parent, false)
            .let(::AnalysisSectionViewHolder)
        else -> throw Exception("unsupported view type")
      }
    }

  }

  /**
   * Keeps the binding as a plain ViewDataBinding; the adapter casts it back to the concrete type
   * for each viewType.
   */
  class AnalysisSectionViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
