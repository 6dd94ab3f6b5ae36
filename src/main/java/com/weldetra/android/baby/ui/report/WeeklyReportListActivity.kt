/*
 * Shows the weekly reports of one baby, whose id comes from an intent extra, and lets the user ask
 * the server to refresh the report for a chosen week. On create, the activity makes that baby the
 * current one in the shared baby data manager if it is not already, builds the week choices from
 * the birthday, and asks the manager to refresh the reports. A second observer fills the list once
 * the manager publishes them. The refresh dialog's positive button comes from the companion's
 * refreshReport, which reads weekOptions and babyId back from the activity. Scrolling and flinging
 * pass a loading flag to the premium price view model.
 */
package com.weldetra.android.baby.ui.report

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.WeeklyReportListActivityBinding
import com.weldetra.android.baby.databinding.WeeklyReportListItemBinding
import com.weldetra.android.baby.databinding.WeeklyReportRefreshDialogBinding
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.util.RXUtil
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The injected fields are set by AndroidInjection at the start of onCreate, so nothing may read
 * them before that call.
 */
class WeeklyReportListActivity : BaseActivity() {

    private val premiumPriceViewModel: PremiumPriceButtonViewModel by viewModels()

    @Inject
    lateinit var babyInfoDataManager: BabyInfoDataManager

    @Inject
    lateinit var babyReader: BabyReader

    @Inject
    lateinit var userAPI: UserAPI

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Stays 0 when the intent lacks the extra, and onCreate then finishes before setting anything
     * else up.
     */
    var babyId: Long = 0

    lateinit var binding: WeeklyReportListActivityBinding

    /**
     * Set only when the current baby's birthday parses, and read again when the week options are
     * built.
     */
    var babyBirthDate: SimpleDate? = null

    /**
     * Created with the activity, and reads the reports array of this same instance on every count
     * and bind.
     */
    val listAdapter = ListAdapter()

    /**
     * Replaced as a whole each time the manager publishes reports, never edited in place, so the
     * adapter only needs one full notify.
     */
    var reports: Array<WeeklyReportModel> = emptyArray()

    /**
     * Pairs of (week number, label), newest week first; the spinner shows the labels in the same
     * order, so a spinner position indexes this list directly.
     */
    var weekOptions: List<Pair<Int, String>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the injected managers are ready before anything below
        // uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = WeeklyReportListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.weekly_report_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = listAdapter

        binding.recyclerView.setOnFlingListener(object :
                RecyclerView.OnFlingListener() {
            // A fling with no vertical speed counts like an idle scroll and passes true, the same
            // as the idle scroll state below.
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                Timber.i("weekly report, velocity y $velocityY")
                if (velocityY == 0) {
                    premiumPriceViewModel.setLoading(true)
                }
                // Returning false leaves the fling to the RecyclerView's own handling; this
                // listener only watches it.
                return false
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Timber.i("weekly report, scroll state $newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    premiumPriceViewModel.setLoading(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Timber.i("weekly reposrt, scroll dy $dy")
                // Scrolling down (dy > 0) passes false, while scrolling up or no vertical movement
                // passes true, e.g. dy = 12 gives false and dy = -5 gives true.
                premiumPriceViewModel.setLoading(dy <= 0)
            }
        })
        babyId = intent.getLongExtra("com.weldetra.android.baby.arg_baby_id", 0L)
        // Without a baby id no report can be loaded, so the screen closes at once and no observers
        // or click handlers are set up.
        if (babyId == 0L) {
            finish()
            return
        }
        // The spinner adapter is built on each click, so it always lists the weekOptions current
        // at that moment.
        binding.actionButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val dialogView =
                        WeeklyReportRefreshDialogBinding.inflate(layoutInflater, null, false).apply {
                            val adapter = ArrayAdapter<String>(
                                    this@WeeklyReportListActivity,
                                    R.layout.weekly_report_refresh_spinner_layout
                            ).also {
                                // Only the labels go into the spinner; the week numbers stay in
                                // weekOptions for refreshReport to look up by position.
                                it.addAll(weekOptions.map { it.second })
                                it.setDropDownViewResource(R.layout.weekly_report_refresh_dropdown_item)
                            }
                            spinner.adapter = adapter
                            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    Blaster.logEvent("button_click_weekly_report_input_week", null)
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                        }
                // The positive listener is made now, with this dialog's binding, so it reads the
                // spinner of the dialog being shown.
                AlertDialog.Builder(this@WeeklyReportListActivity)
                        .setView(dialogView.root)
                        .setPositiveButton(
                                R.string.weekly_report_title_refresh,
                                refreshReport(dialogView,this@WeeklyReportListActivity)
                        )
                        .setNegativeButton(
                                R.string.choose_ingre_add_customize_food_cancel
                        ) { dialog, _ -> dialog.dismiss() }
                        .show()
                Blaster.logEvent("page_impression_weekly_report_refresh_popup", null)
                Blaster.logEvent("button_click_weekly_report_try_refresh", null)
            }
        });
        binding.summaryText.text =
                getString(R.string.weekly_report_title_subtitle).let { summary ->
                    val highlight = "Refresh"
                    // Finds where the highlighted word starts in the localized subtitle, so only
                    // that word is coloured purple.
                    val highlightIndex = summary.indexOf(highlight)
                    SpannableString(summary).apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(this@WeeklyReportListActivity, R.color.purple)),
                                highlightIndex, highlightIndex + highlight.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

        // The refresh button stays hidden until the current-baby observer finds at least one
        // completed week.
        binding.actionButton.visibility = View.GONE
        // While a different baby is current, each change starts a switch; when this screen's baby
        // arrives, the week options are built and a report refresh is requested.
        babyInfoDataManager.currentBabyView.observe(this, object : Observer<Baby?> {
            override fun onChanged(t: Baby?) {
                val current = t as Baby?
                if (current != null) {
                    // The observer stays until this screen's baby is current (switched to below),
                    // then removes itself, so later changes to the current baby are not handled here.
                    if (current.babyId != babyId) {

                        // The baby is read from storage off the main thread; an unknown id gives
                        // null, and then no switch happens and the list keeps waiting.
                        lifecycleScope.launch(Dispatchers.IO) {
                            babyReader.getBabyById(babyId)?.let{ wantedBaby->
                                babyInfoDataManager.switchBaby(wantedBaby)
                            }
                        }
                    } else {
                        // Removed first, so a later switch to another baby in the shared manager
                        // will not rebuild this screen's options.
                        babyInfoDataManager.currentBabyView.removeObserver(this)
                        binding.actionButton.visibility = View.GONE
                        babyInfoDataManager.currentBabyView.value?.birthday?.let { birthday ->
                            val today = SimpleDate.now()
                            val birthDate = SimpleDate.parse(birthday)
                            if (birthDate != null) {
                                babyBirthDate = birthDate
                                // weekCount decides the options; with 0 or less the list is empty
                                // and the refresh button stays hidden.
                                val weekCount = today.pregnancyWeeksUntil(birthDate)
                                // One refresh option per completed week since birth, newest first
                                weekOptions = if (weekCount > 0) {
                                    // Counts down from weekCount - 1 to 0 and shifts each value up
                                    // by one, e.g. weekCount = 3 gives (3, "3 Weeks Old"), (2, "2
                                    // Weeks Old"), (1, "1 Weeks Old").
                                    IntProgression.fromClosedRange(weekCount - 1, 0, -1).map {
                                        val nextDate = babyBirthDate!!.plusWeeks(it).plusDays(6)
                                        it+1 to "${it + 1} Weeks Old"
                                    }
                                } else {
                                    emptyList()
                                }
                                if (weekOptions.isNotEmpty()) {
                                    binding.actionButton.visibility = View.VISIBLE
                                }
                            }
                        }
                        // Asked for only once this baby is current, so the reports the manager
                        // publishes belong to babyId.
                        babyInfoDataManager.refreshWeeklyReports(babyId)
                    }
                }
            }
        })
        // The spinner shows until the first non-null report list arrives below.
        binding.progressBar.visibility = View.VISIBLE
        babyInfoDataManager.weeklyReportsView.observe(this,
                Observer {
                    // The shared view holds the reports of the baby last refreshed; null means none yet.
                    if (it != null) {
                        // The array is replaced before notifyDataSetChanged, so the adapter's
                        // count and binds read the new list.
                        reports = it.toTypedArray()
                        binding.recyclerView.isVisible = true
                        binding.progressBar.isVisible = false
                        listAdapter.notifyDataSetChanged()
                    }
                }
        )
        // Checked once here; the premium button is not updated if the status changes while the
        // screen is open.
        binding.premiumButton.isVisible=!premiumFeatureManager.premiumStatus().isPremium()

    }

    /**
     * The only holder type ListAdapter creates, which is why onBindViewHolder can cast to it.
     */
    private class ListViewHolder(val binding: WeeklyReportListItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return reports.size
        }

        /**
         * The click listener is set again on every bind, so a recycled row always opens the report
         * it shows now.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ListViewHolder).binding.apply {
                reports[position].let { report ->
                    titleView.text = report.title
                    subtitleView.text = report.label
                    newLabelView.visibility = if (report.isNew) View.VISIBLE else View.GONE
                    // Opens the chosen week's report with the fixed source "weekly_report" and
                    // this screen's baby id.
                    root.setOnClickListener {
                        startActivity(WeeklyReportActivity.createIntent(
                                this@WeeklyReportListActivity, "weekly_report", report.week, babyId))
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ListViewHolder(WeeklyReportListItemBinding.inflate(layoutInflater, parent, false))
        }

    }

    /**
     * Only the toolbar's up arrow closes the screen, but true is returned for every item, so no
     * menu item falls through to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // A missing source extra is logged as an empty string, not null.
        val fromPage = intent.getStringExtra("com.weldetra.android.baby.arg_page_source")
        Blaster.logEventWithParam("page_impression_weekly_report", "page_source", fromPage ?: "")
    }


    companion object {
        /**
         * Returns a listener, not the action, so it can be passed straight to setPositiveButton;
         * it reads weekOptions, babyId and userAPI from the activity when the button is pressed.
         */
        fun refreshReport(binding: WeeklyReportRefreshDialogBinding, activity: WeeklyReportListActivity) = DialogInterface.OnClickListener { di, _ ->
            binding.spinner.selectedItemPosition.let {
                // selectedItemPosition is -1 when nothing is selected, and the range check then
                // skips the request.
                if (it in 0 until activity.weekOptions.size) {
                    val week = activity.weekOptions[it]
                    // Sends the week number, not the spinner position: position 0 with weekCount =
                    // 3 sends week 3.
                    val request = activity.userAPI.refreshWeeklyReport(activity.babyId, week.first)
                            .compose(RXUtil.ioToMainTransformer<JsonDataResponse<JsonObject>>())
                    // The request is dropped when the activity stops; its result and any error are
                    // not acted on, so the list updates only through the manager's weekly reports
                    // view.
                    BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.STOP, request)
                            .subscribe({ }, { }, { })
                    activity.postPairOnUiThread(R.string.weekly_report_title_refresh_hint, 1)
                    Blaster.logEvent("button_click_weekly_report_did_refresh", null)
                }
            }

            // Dismisses the dialog whether or not a request was sent.
            di.dismiss()
        }
    }
}
