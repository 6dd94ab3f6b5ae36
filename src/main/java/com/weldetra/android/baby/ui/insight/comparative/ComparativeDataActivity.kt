/*
 * Shows a baby's insight cards for each data category in one Compose list, where health tips,
 * comparative data cards and overview cards are Android Views hosted through AndroidView. onCreate
 * picks the starting category from intent extras or insight prefs, fills the category selector,
 * and sets viewModel.selectedWeek to a list index that the LazyColumn scrolls to. The
 * onEventMainThread methods send week, filter and category choices to the matching ViewModel
 * handler or to selectDataType. Observers on each handler's cardLiveData bump cardVersion, which
 * keys the LazyColumn so the whole list is rebuilt. The premium view model's loading flag is set
 * on by each selection and off while the list scrolls or once premium access is granted.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityComparativeDataBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.event.ComparativeDataTabSwitchEvent
import com.weldetra.android.baby.event.ComparativeDataUpdateEvent
import com.weldetra.android.baby.event.ComparativeFilterSelectEvent
import com.weldetra.android.baby.event.ComparativeGrowthFilterUpdateEvent
import com.weldetra.android.baby.event.ComparativePageOpenEvent
import com.weldetra.android.baby.event.ComparativeTypeSelectEvent
import com.weldetra.android.baby.event.WeekSelectEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.InsightPopupManager
import com.weldetra.android.baby.popup.PInsight
import com.weldetra.android.baby.popup.canPopup
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard
import com.weldetra.android.baby.ui.insight.cards.BaseFreeCard
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject

class ComparativeDataActivity : BaseActivity() {
    /**
     * Set in onCreate before any other use of the views.
     */
    lateinit var binding: ActivityComparativeDataBinding
    /**
     * Taken from the KEY_PAGE_SOURCE extra, or empty if it is missing; it is copied into the view
     * model and sent with every logged impression.
     */
    lateinit var pageSource: String

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    @Inject
    lateinit var insightsPrefs: InsightsPrefs

    /**
     * Created lazily by the default factory on first access, unlike viewModel, which needs the
     * injected factory.
     */
    private val premiumViewModel: PremiumPriceButtonViewModel by viewModels()
    /**
     * Assigned in onCreate after injection, because it is built with the injected
     * viewModelFactory.
     */
    lateinit var viewModel: ComparativeDataViewModel
    /**
     * Only its changes matter: every new card value bumps it, and ComparativeCardList uses it as a
     * key, so a bump discards and rebuilds the list's contents.
     */
    private val cardVersion = mutableStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the first read of viewModelFactory, premiumFeatureManager or
        // insightsPrefs below.
        AndroidInjection.inject(this)

        // The block waits until the activity first reaches STARTED, and it is suspended while the
        // activity is below that state.
        lifecycleScope.launchWhenStarted {
            PInsight.saveViewDateToday(this@ComparativeDataActivity)
        }

        // The type comes from the extra's enum name, where valueOf throws for an unknown name.
        // Without the extra, it is the earliest type in declaration order that has a tip or data
        // update, and BREAST_MILK when no updates are counted.
        val initSelectType = intent.getStringExtra(KEY_DATE_TYPE)?.let {
            ComparativeDataType.valueOf(it)
        } ?: if (insightsPrefs.countHealthTipUpdates() > 0) {
            ComparativeDataType.values().filter {
                insightsPrefs.hasHealthTipUpdate(it) || insightsPrefs.isComparativeDataUpdated(it)
            }[0]
        } else {
            ComparativeDataType.BREAST_MILK
        }
        // -1 means no week was passed; only values above 0 are applied below.
        val initWeek = intent.getIntExtra(KEY_WEEK, -1)
        // An empty name means no filter was passed.
        val filterName = intent.getStringExtra(KEY_FILTER_NAME) ?: ""
        binding = ActivityComparativeDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.insight_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The provider returns the same instance across configuration changes, so handler state
        // survives rotation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ComparativeDataViewModel::class.java)
        pageSource = intent.getStringExtra(KEY_PAGE_SOURCE) ?: ""
        viewModel.pageSource = pageSource
        // For example, a source of "home_popup" gives "insightv2_popup", while an empty source
        // gives "insightv2".
        val pageName = if (pageSource.contains("popup")) "insightv2_popup" else "insightv2"
        binding.premiumButton.setSource(pageName)

        // The premature banner stays hidden if it was closed for this baby or if the cached data
        // is not premature. Closing it stores a per-baby flag, so it stays hidden on later opens.
        if (insightsPrefs.getBoolean(PREMATURE_CLOSE_PREFIX + insightsPrefs.babyId, false) || !viewModel.comparativeDataCache.isPremature) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            binding.iconImage.setOnClickListener {
                insightsPrefs.putBoolean(PREMATURE_CLOSE_PREFIX + insightsPrefs.babyId, true)
                binding.contentLayout.visibility = View.GONE
            }
        }

        // One item per enum value in values() order; the delayed selection below relies on that
        // order.
        binding.periodSelector.setSelectItems(
            ComparativeDataType.values()
                .map { ComparativeDataTypeItem(this).apply {
                    setComparativeDataType(it)
                } })
        // The child index equals the enum ordinal because the items were built from values() in
        // enum order. The items sit in the selector's itemContainer row, not directly in the selector.
        // Reordering either side selects the wrong item.
        binding.periodSelector.postDelayed({
            (binding.periodSelector.itemContainer[initSelectType.ordinal] as ComparativeDataTypeItem).isSelected = true
        }, 500)

        // An explicit extra wins. Otherwise the list lands on the data card only when the type has
        // a data update but no tip update: a tip update gives false, and no tip update with a data
        // update gives true.
        val scrollToComparativeData = if (intent.hasExtra(KEY_SCROLL_TO_COMPARATIVE_DATA)) {
            intent.getBooleanExtra(KEY_SCROLL_TO_COMPARATIVE_DATA, false)
        } else {
            !insightsPrefs.hasHealthTipUpdate(initSelectType) && insightsPrefs.isComparativeDataUpdated(initSelectType)
        }
        // Sets the list index and turns loading on before the list exists.
        selectDataType(initSelectType, scrollToComparativeData)

        // The free-day label is shown only when a popup may appear and the user is not premium.
        if (canPopup(this) && !premiumFeatureManager.premiumStatus().isPremium()) {
            binding.composeSummary.setContent { FreeDayLabel() }
        } else {
            binding.composeSummary.visibility = View.GONE
        }

        // Null for GROWTH, SOLID, PUMPING and MEDICATION, so week and filter extras are ignored
        // for those types.
        val viewHandler = handlerOf(initSelectType)

        // Preselect the week and filter passed in the intent
        if (initWeek > 0 && viewHandler != null) {
            // postValue delivers the value later on the main thread; weekLiveData is nullable, so
            // a handler without one skips this.
            viewHandler.weekLiveData?.postValue(initWeek)
        }
        if ("" != filterName && viewHandler != null) {
            // The filter is matched by tag; if no filter matches, the handler's filter is left
            // unchanged.
            viewHandler.filters.firstOrNull {
                it.tag == filterName
            }?.also { viewHandler.filterLiveData.postValue(it) }
        }

        // Compose reads cardLiveData.value directly. These observers keep each LiveData active
        // while the activity is started and count each new value, so the list redraws its cards.
        viewModel.breastMilkHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.formulaHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.diaperHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.sleepHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.tummyTimeHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.milestoneHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.bathHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.playtimeHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        viewModel.symptomHandler.cardLiveData.observe(this, Observer { cardVersion.value++ })
        // A null value hides the summary. A non-null value shows it only for a non-premium user
        // when a popup may appear. The visibility checks make setContent run only when the view
        // becomes visible, not on every emission.
        InsightPopupManager.types.observe(this, Observer {
            if (it == null) {
                if (binding.composeSummary.visibility != View.GONE) {
                    binding.composeSummary.visibility = View.GONE
                }
            } else {
                if (canPopup(this@ComparativeDataActivity) && !premiumFeatureManager.premiumStatus().isPremium()) {
                    if (binding.composeSummary.visibility != View.VISIBLE) {
                        binding.composeSummary.visibility = View.VISIBLE
                        binding.composeSummary.setContent { FreeDayLabel() }
                    }
                } else {
                    if (binding.composeSummary.visibility != View.GONE) {
                        binding.composeSummary.visibility = View.GONE
                    }
                }
            }
        })
        // Only a true value ends loading; false leaves the flag as it is.
        premiumFeatureManager.premiumAccessLiveData().observe(this, Observer {
            if (it) premiumViewModel.setLoading(false)
        })

        // This overwrites the index set by selectDataType above, with the same scroll choice.
        // selectedWeek holds a card list index from toDataTypeIndex, not a week number.
        viewModel.selectedWeek.value = initSelectType.toDataTypeIndex(scrollToComparativeData)
        // The index read here becomes the list's initial first visible item on first composition.
        binding.composeChart.setContent {
            ComparativeCardList(viewModel.selectedWeek.value)
        }
        // Records viewModel.maxWeek in the local user prefs under a key joined with the baby id.
        val localUserPref: BasePrefs = LocalUserPref(this)
        localUserPref.putInt(
            viewModel.maxWeek,
            "open_Insight_Week" + viewModel.babyPref.getBabyId(0L))

        // Posted on every onCreate, so again after the activity is recreated.
        Train.getInstance().post(ComparativePageOpenEvent())
    }

    /**
     * GROWTH, SOLID, PUMPING and MEDICATION have no per-type handler, so callers use safe calls
     * and events for them change nothing.
     */
    private fun handlerOf(type: ComparativeDataType): ComparativeDataViewModel.BaseCardHandler? = when (type) {
        ComparativeDataType.BREAST_MILK -> viewModel.breastMilkHandler
        ComparativeDataType.FORMULA -> viewModel.formulaHandler
        ComparativeDataType.DIAPER -> viewModel.diaperHandler
        ComparativeDataType.SLEEP -> viewModel.sleepHandler
        ComparativeDataType.TUMMY_TIME -> viewModel.tummyTimeHandler
        ComparativeDataType.MILESTONE -> viewModel.milestoneHandler
        ComparativeDataType.BATH -> viewModel.bathHandler
        ComparativeDataType.PLAYTIME -> viewModel.playtimeHandler
        ComparativeDataType.SYMPTOMS -> viewModel.symptomHandler
        else -> null
    }

    // A card's week picker and filter chips: the card's handler loads the picked week or filter.
    fun onEventMainThread(event: WeekSelectEvent) {
        // Sets value rather than postValue, so this must run on the main thread.
        handlerOf(event.dataType)?.weekLiveData?.value = event.weekIndex
    }

    fun onEventMainThread(event: ComparativeFilterSelectEvent) {
        // A null filter or a null data type returns without changing anything.
        val filter = event.filter ?: return
        handlerOf(event.dataType ?: return)?.filterLiveData?.value = filter
    }

    // Index of the type's item in the card list; the comparative data card follows its health tip
    private fun ComparativeDataType.toDataTypeIndex(scrollToComparativeData: Boolean): Int {
        // The numbers follow the item order in ComparativeCardList, which is tip then card for
        // most types. Types with one item ignore the flag: TUMMY_TIME is 8, BATH 11 and PLAYTIME
        // 12. GROWTH gives 15 or 16. SOLID, PUMPING and MEDICATION map to 17, 18 and 19, the
        // feeding overview, diaper overview and overall health items. Adding or moving a list item
        // needs these numbers updated.
        return when (this) {
            ComparativeDataType.BREAST_MILK -> if (scrollToComparativeData) 1 else 0
            ComparativeDataType.FORMULA -> if (scrollToComparativeData) 3 else 2
            ComparativeDataType.DIAPER -> if (scrollToComparativeData) 5 else 4
            ComparativeDataType.SLEEP -> if (scrollToComparativeData) 7 else 6
            ComparativeDataType.TUMMY_TIME -> 8
            ComparativeDataType.MILESTONE -> if (scrollToComparativeData) 10 else 9
            ComparativeDataType.BATH -> 11
            ComparativeDataType.PLAYTIME -> 12
            ComparativeDataType.SYMPTOMS -> if (scrollToComparativeData) 14 else 13
            ComparativeDataType.GROWTH -> if (scrollToComparativeData) 16 else 15
            ComparativeDataType.SOLID -> 17
            ComparativeDataType.PUMPING -> 18
            ComparativeDataType.MEDICATION -> 19
        }
    }

    /**
     * Called from onCreate and for type selections that come from a click.
     */
    fun selectDataType(type: ComparativeDataType, scrollToComparativeData: Boolean) {
        // Loading is switched on here and switched off again once the list scrolls or premium
        // access is granted.
        viewModel.selectedWeek.value = type.toDataTypeIndex(scrollToComparativeData)
        premiumViewModel.setLoading(true)
    }

    /**
     * event.selected is logged as "scroll" and its absence as "click". Only a click moves the
     * list; a selection reported from scrolling leaves the list where it is.
     */
    fun onEventMainThread(event: ComparativeTypeSelectEvent) {
        val dateType = event.dataType ?: return
        // Same rule as in onCreate: jump to the data card only when there is a data update but no
        // tip update.
        val autoScroll = !insightsPrefs.hasHealthTipUpdate(dateType) && insightsPrefs.isComparativeDataUpdated(dateType)
        val scrollToComparativeData = if (event.selected) {
            // A scroll-reported selection reuses the launch extra for the logged target, and that
            // extra defaults to false.
            intent.getBooleanExtra(KEY_SCROLL_TO_COMPARATIVE_DATA, false)
        } else {
            autoScroll
        }
        // Types outside highlightedTypes post a tab-switch event, while highlighted types log an
        // impression directly. Highlighted types also show tip text without premium in
        // HealthTipView.
        if (!ComparativeDataType.Companion.highlightedTypes.contains(dateType)) {
            Train.getInstance().post(ComparativeDataTabSwitchEvent(dateType, scrollToComparativeData, event.selected))
        } else {
            Blaster.logEvent("page_impression_insight_tab", mapOf(
                "page_source" to pageSource,
                "data_type" to dateType.dbValue,
                "target_type" to if (scrollToComparativeData) "data" else "default",
                "type" to if (event.selected) "scroll" else "click"))
        }
        if (!event.selected) {
            selectDataType(dateType, autoScroll)
        }
    }

    /**
     * resultCode is not checked, so any return from these requests posts a refresh. Request codes
     * other than these three are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            Train.getInstance().post(ComparativeDataUpdateEvent(ComparativeDataType.MILESTONE))
        }
        if (requestCode == 10002) {
            Train.getInstance().post(ComparativeDataUpdateEvent(ComparativeDataType.SYMPTOMS))
        }
        // Growth also posts a filter update after the data update event.
        if (requestCode == 10003) {
            Train.getInstance().post(ComparativeDataUpdateEvent(ComparativeDataType.GROWTH))
            Train.getInstance().post(ComparativeGrowthFilterUpdateEvent())
        }
    }

    /**
     * Logs an impression on every resume. The values come from the launch extras, not from the
     * current selection.
     */
    override fun onResume() {
        super.onResume()
        // Falls back to BREAST_MILK without checking the prefs, unlike onCreate; valueOf throws
        // for an unknown name.
        val type = intent.getStringExtra(KEY_DATE_TYPE)?.let {
            ComparativeDataType.valueOf(it)
        } ?: ComparativeDataType.BREAST_MILK
        val scroll = intent.getBooleanExtra(KEY_SCROLL_TO_COMPARATIVE_DATA, false)
        // A week of -1 (no extra) is logged as an empty string.
        val week = intent.getIntExtra(KEY_WEEK, -1)
        val filter = intent.getStringExtra(KEY_FILTER_NAME) ?: ""
        Blaster.logEvent("page_impression_insight_v2", mapOf(
            "page_source" to pageSource,
            "data_type" to type.dbValue,
            "fetch_filters" to filter,
            "number_value" to if (week >= 0) week.toString() else "",
            "target_type" to if (scroll) "data" else "default"))
    }

    /**
     * week only sets the initial index, because rememberLazyListState ignores later arguments.
     * Later index changes reach the list through the LaunchedEffect, which is restarted for each
     * new selectedWeek value and also runs on first composition.
     */
    @Composable
    fun ComparativeCardList(week: Int) {
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = week)
        LaunchedEffect(viewModel.selectedWeek.value) {
            listState.scrollToItem(viewModel.selectedWeek.value)
        }
        // While a scroll is in progress, the effect enters composition and turns loading off. When
        // scrolling stops, the next recomposition drops the effect, and onDispose turns loading
        // back on if no scroll is running.
        if (listState.isScrollInProgress) {
            DisposableEffect(Unit) {
                premiumViewModel.setLoading(false)
                onDispose {
                    if (!listState.isScrollInProgress) {
                        premiumViewModel.setLoading(true)
                    }
                }
            }
        }
        // listState is outside the key, so a cardVersion bump keeps the scroll position.
        // Everything inside is composed anew, so every AndroidView runs its factory again and
        // receives the current data.
        key(cardVersion.value) { LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Item positions are the indices that toDataTypeIndex returns, starting at 0 here.
            item { HealthTipView(R.layout.comparative_breast_milk_health_tip, viewModel.breastMilkHandler.tipLiveData.value,
                ComparativeDataType.BREAST_MILK) }
            item { ComparaCardView(viewModel::breastMilkView, viewModel.breastMilkHandler.cardLiveData.value, viewModel.breastMilkHandler.filters) }
            item { HealthTipView(R.layout.comparative_formula_health_tip, viewModel.formulaHandler.tipLiveData.value,
                ComparativeDataType.FORMULA) }
            item { ComparaCardView(viewModel::formulaView, viewModel.formulaHandler.cardLiveData.value, viewModel.formulaHandler.filters) }
            item { HealthTipView(R.layout.comparative_diaper_health_tip, viewModel.diaperHandler.tipLiveData.value,
                ComparativeDataType.DIAPER) }
            item { ComparaCardView(viewModel::diaperView, viewModel.diaperHandler.cardLiveData.value, viewModel.diaperHandler.filters) }
            item { HealthTipView(R.layout.comparative_sleep_health_tip, viewModel.sleepHandler.tipLiveData.value,
                ComparativeDataType.SLEEP) }
            item { ComparaCardView(viewModel::sleepView, viewModel.sleepHandler.cardLiveData.value, viewModel.sleepHandler.filters) }
            // Tummy time, bath and playtime have a card but no tip item, which is why their index
            // ignores the scroll flag.
            item { ComparaCardView(viewModel::tummyTimeView, viewModel.tummyTimeHandler.cardLiveData.value, viewModel.tummyTimeHandler.filters) }
            item { HealthTipView(R.layout.comparative_milestone_health_tip, viewModel.milestoneHandler.tipLiveData.value,
                ComparativeDataType.MILESTONE) }
            item { ComparaCardView(viewModel::milestoneView, viewModel.milestoneHandler.cardLiveData.value, viewModel.milestoneHandler.filters) }
            item { ComparaCardView(viewModel::bathView, viewModel.bathHandler.cardLiveData.value, viewModel.bathHandler.filters) }
            item { ComparaCardView(viewModel::playtimeView, viewModel.playtimeHandler.cardLiveData.value, viewModel.playtimeHandler.filters) }
            item { HealthTipView(R.layout.comparative_symptom_health_tip, viewModel.symptomHandler.tipLiveData.value,
                ComparativeDataType.SYMPTOMS) }
            item { ComparaCardView(viewModel::symptomView, viewModel.symptomHandler.cardLiveData.value, viewModel.symptomHandler.filters) }
            item { HealthTipView(R.layout.comparative_growth_health_tip, viewModel.growthTipLiveData.value,
                ComparativeDataType.GROWTH) }
            // Growth and the three overview items take a Pair of Insight and Boolean instead of
            // comparative data and filters.
            item { ComparaFeedCardView(viewModel::growthView, viewModel.growthCardLiveData.value) }
            item { ComparaFeedCardView(viewModel::feedingOverviewView, viewModel.feedingOverviewLiveData.value) }
            item { ComparaFeedCardView(viewModel::diaperOverviewView, viewModel.diaperOverviewLiveData.value) }
            item { ComparaFeedCardView(viewModel::overallHealthView, viewModel.overallHealthLiveData.value) }
            // Index 20, bottom padding after the last card.
            item { Spacer(modifier = Modifier.height(16.dp)) }
        } }
    }

    @Composable
    fun ComparaCardView(view: (Context) -> BaseComparativeCard, data: BaseComparativeCard.BaseComparativeData?, filters: List<ComparativeFilter>) {
        val resources = LocalContext.current.resources
        val viewHeight = rememberSaveable {
            mutableStateOf(1)
        }
        // The last data pushed into this card's view: not saved state (it cannot go in a Bundle,
        // and a recreated view needs the data again anyway).
        val oldData = remember {
            mutableStateOf<Any?>(null)
        }
        val modifier = Modifier
            .heightIn(min = viewHeight.value.dp)
            .fillMaxWidth()
            .onSizeChanged {
                // Pixels are converted to dp and truncated; for example, 631 px at a density of
                // 3.0 gives 210 dp.
                val height = (it.height / resources.displayMetrics.density).toInt()
                if (height != viewHeight.value) {
                    viewHeight.value = height
                }
            }
        // AndroidView calls the factory only when it creates a view. Clearing oldData makes the
        // first update push data into the fresh view even if that data equals what the old view
        // had. Filters and the header's chip and week-picker types are set only at creation.
        val factory: (Context) -> BaseComparativeCard = { context ->
            oldData.value = null
            view(context).apply {
                setFilters(filters)
                getCardHeaderBinding()?.apply {
                    filterSelector.items.forEach { it.type = getComparativeType() }
                    weekPicker.setType(getComparativeType())
                }
            }
        }
        // Skips null data and data equal to the last pushed value, so an unchanged recomposition
        // does not reload the card.
        val updateData: (BaseComparativeCard) -> Unit = remember(data, oldData) {
            {
                if (data != null && oldData.value != data) {
                    it.updateData(data)
                    oldData.value = data
                }
            }
        }
        // AndroidView runs update after the factory and again on recompositions that bring new
        // data.
        AndroidView(modifier = modifier, factory = factory, update = updateData)
    }

    @Composable
    fun ComparaFeedCardView(view: (Context) -> BaseFreeCard, insightPair: Pair<Insight, Boolean>?) {
        val resources = LocalContext.current.resources
        val viewHeight = rememberSaveable {
            mutableStateOf(1)
        }
        // The last data pushed into this card's view: not saved state (it cannot go in a Bundle,
        // and a recreated view needs the data again anyway).
        val oldData = remember {
            mutableStateOf<Pair<Insight, Boolean>?>(null)
        }
        val modifier = Modifier
            .heightIn(min = viewHeight.value.dp)
            .fillMaxWidth()
            .onSizeChanged {
                val height = (it.height / resources.displayMetrics.density).toInt()
                if (height != viewHeight.value) {
                    viewHeight.value = height
                }
            }
        // Remembered with oldData and view as keys, so the lambda is rebuilt only when one of them
        // changes.
        val factory: (Context) -> BaseFreeCard = remember(oldData, view) {
            {
                oldData.value = null
                view.invoke(it)
            }
        }
        // Pairs are compared with equals, so a new pair that holds equal parts is not pushed
        // again.
        val update: (BaseFreeCard) -> Unit = { feedingOverview ->
            if (insightPair != null && oldData.value != insightPair) {
                feedingOverview.updateData(insightPair)
                oldData.value = insightPair
            }
        }
        AndroidView(
            modifier = modifier,
            factory = factory,
            update = update
        )
    }

    @Composable
    fun HealthTipView(@LayoutRes layoutRes: Int, insightPair: Pair<Insight, Boolean>?, type: ComparativeDataType) {
        val context = LocalContext.current
        val resources = context.resources
        val viewHeight = rememberSaveable {
            mutableStateOf(1)
        }
        // The last data pushed into this card's view: not saved state (it cannot go in a Bundle,
        // and a recreated view needs the data again anyway).
        val oldData = remember {
            mutableStateOf<Pair<Insight, Boolean>?>(null)
        }
        if (insightPair?.first != null) {
            val modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .heightIn(min = viewHeight.value.dp)
                .onSizeChanged {
                    val height = (it.height / resources.displayMetrics.density).toInt()
                    if (height != viewHeight.value) {
                        viewHeight.value = height
                    }
                }
            // Remembered with oldData and layoutRes as keys, so a different layout produces a new
            // factory.
            val factory: (Context) -> BaseHealthTipView = remember(oldData, layoutRes) {
                {
                    oldData.value = null
                    BaseHealthTipView.inflate(it, layoutRes)
                }
            }
            val update: (BaseHealthTipView) -> Unit = { tipView ->
                if (oldData.value != insightPair) {
                    if (insightPair.second && (type in ComparativeDataType.highlightedTypes || premiumFeatureManager.premiumStatus().isPremium())) {
                        tipView.setText(insightPair.first)
                    }
                    oldData.value = insightPair
                }
            }
            AndroidView(
                modifier = modifier,
                factory = factory,
                update = update
            )
        }
    }

    /**
     * Returns true for every item; only the home arrow acts, and it finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

    companion object {
        /**
         * The baby id is appended with no separator to build the per-baby key for the closed
         * banner.
         */
        private const val PREMATURE_CLOSE_PREFIX = "premature.close"
        private const val KEY_WEEK = "ComparativeDataActivity.KEY_WEEK"
        const val KEY_DATE_TYPE = "ComparativeDataActivity.KEY_DATE_TYPE"
        const val KEY_FILTER_NAME = "ComparativeDataActivity.KEY_FILTER_NAME"
        const val KEY_SCROLL_TO_COMPARATIVE_DATA = "ComparativeDataActivity.KEY_SCROLL_TO_COMPARATIVE_DATA"
        const val KEY_PAGE_SOURCE = "ComparativeDataActivity.KEY_PAGE_SOURCE"

        /**
         * Null or empty arguments add no extra, so onCreate falls back to its defaults. dateType
         * must be a ComparativeDataType enum name, because onCreate and onResume parse it with
         * valueOf.
         */
        fun newIntent(from: Context, week: Int? = null, dateType: String? = null, filterName: String? = null,
                      scroll: Boolean? = null, pageSource: String) = Intent(from, ComparativeDataActivity::class.java).apply {
            // onCreate applies the week only when it is above 0.
            week?.also { putExtra(KEY_WEEK, it) }
            if (!TextUtils.isEmpty(dateType)) {
                putExtra(KEY_DATE_TYPE, dateType)
            }
            if (!TextUtils.isEmpty(filterName)) {
                putExtra(KEY_FILTER_NAME, filterName)
            }
            // Leaving scroll out lets onCreate work out the target from the prefs, since it checks
            // whether the extra exists.
            scroll?.also {
                putExtra(KEY_SCROLL_TO_COMPARATIVE_DATA, it)
            }
            // The page source is always put, because the parameter is not nullable.
            putExtra(KEY_PAGE_SOURCE, pageSource)
        }
    }
}
