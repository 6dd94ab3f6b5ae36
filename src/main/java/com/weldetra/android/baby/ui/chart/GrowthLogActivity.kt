/*
 * Lets the user record a baby's weight, height and head circumference for one chosen date.
 * onCreate inflates the binding, builds a GrowthLogBindingHelper over the chart-item views,
 * attaches click listeners that log analytics events, and picks the starting date. Each time the
 * date is set, it is stored, pushed into the binding and used to load logs. buildChanges and
 * onChangesApplied override LogActivity hooks, and both read the helper's computed changes.
 * onResume reads intent extras to override the date and to choose which input rows are shown.
 */
package com.weldetra.android.baby.ui.chart

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.weldetra.android.baby.databinding.ActivityGrowthLogBinding
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent
import com.weldetra.android.baby.event.GrowthLogDialogCloseEvent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.LogActivity
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import app.baby.datepicker.GrowthDateSetListener
import de.greenrobot.event.EventBus
import javax.inject.Inject

class GrowthLogActivity : LogActivity() {
  lateinit var binding: ActivityGrowthLogBinding
  lateinit var bindingHelper: GrowthLogBindingHelper
  @Inject
  lateinit var helper: GrowthLogHelper
  /**
   * Null until the first setSelectedDate call in onCreate; the analytics listeners fall back to an
   * empty date string while it is null.
   */
  @JvmField var selectedDate: SimpleDate? = null

  fun getLogType(): String {
    return "growth"
  }

  /**
   * Yields an empty string when there is no intent or no page-source extra.
   */
  override val pageSource: String get() = intent?.getStringExtra("extra_page_source").orEmpty()

  /**
   * Called from onCreate and onResume; each call reloads the logs for the new date through the
   * helper.
   */
  fun setSelectedDate(date: SimpleDate) {
    selectedDate = date
    // binding variable for the selected date
    binding.setVariable(9, date)
    bindingHelper.loadLogs(date)
  }

  override fun onChangesApplied(changes: Array<Change>) {
    val localUserPref = LocalUserPref(applicationContext)
    // The baby id defaults to 0 when none is stored.
    val babyId = BabyPref(applicationContext).getBabyId(0L)
    // The change map's keys are the changed measurement types; for example, editing weight and
    // height gives a tooltip count of 2 and sets both unread flags. Keys other than the three
    // matched strings count toward the tooltip but set no flag.
    val longTypes = bindingHelper.computeChanges().keys
    localUserPref.setChartUnreadTooltip(longTypes.size, babyId)
    for (type in longTypes) {
      when (type) {
        "weight" -> localUserPref.putBoolean(LocalUserPref.formatKey("weight_chart_unread_baby_%s", babyId), true)
        "headcirc" -> localUserPref.putBoolean(LocalUserPref.formatKey("head_circ_chart_unread_baby_%s", babyId), true)
        "height" -> localUserPref.putBoolean(LocalUserPref.formatKey("height_chart_unread_baby_%s", babyId), true)
      }
    }
    // The event carries the value map from a fresh computeChanges call.
    EventBus.getDefault().post(GrowthDataUpdatedEvent(bindingHelper.computeChanges().valueMap))
    // The keyboard is hidden only while the activity is not finishing.
    if (!isFinishing) {
      val rootView = window.decorView.rootView
      rootView?.let { rootview ->
        val systemService: Any? = getSystemService(INPUT_METHOD_SERVICE)
        systemService?.let { context ->
          (context as InputMethodManager).hideSoftInputFromWindow(
            rootview.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
          )
        }
      }
    }
    // super runs last, after the unread flags and the event are in place.
    super.onChangesApplied(changes)
  }

  override fun buildChanges(): Array<Change> = bindingHelper.computeChanges().changes
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    val firstName = BabyPref(this).getFirstName("")
    // Needs a theme that provides an action bar; a null bar throws here.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setTitle("Growth - $firstName")
    binding = ActivityGrowthLogBinding.inflate(getLayoutInflater())
    setContentView(binding.getRoot())
    // The binding must be inflated first because the helper is built over its chartItems, and
    // setSelectedDate later uses both.
    bindingHelper = GrowthLogBindingHelper(binding.chartItems, this, helper)
    // One listener is shared by the kg, oz and lb inputs; it only logs an analytics event.
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap["baby_profile_name"] = "birth_weight"
        Blaster.logEvent("button_click_growth_birth_data_item", hashMap)
      }
    }
    val weightInputHelper = bindingHelper.weightInputHelper.binding
    weightInputHelper.kgInput.setOnClickListener(onSingleClickListener)
    weightInputHelper.ozInput.setOnClickListener(onSingleClickListener)
    weightInputHelper.lbInput.setOnClickListener(onSingleClickListener)
    binding.chartItems.heightInput
      .setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          val hashMap: HashMap<String, String> = HashMap<String, String>()
          hashMap["baby_data_name"] = "height"
          hashMap["date"] = if (selectedDate != null) selectedDate.toString() else ""
          Blaster.logEvent("button_click_growth_data_dialog_item", hashMap)
        }
      })
    binding.chartItems.headInput
      .setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          val hashMap: HashMap<String, String> = HashMap<String, String>()
          hashMap["baby_data_name"] = "headcirc"
          hashMap["date"] = if (selectedDate != null) selectedDate.toString() else ""
          Blaster.logEvent("button_click_growth_data_dialog_item", hashMap)
        }
      })
    // onResume runs after onCreate and sets this row's visibility again from extra_log_type.
    binding.chartItems.heightRow.visibility = View.GONE
    binding.save
      .setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          // save runs only when input is valid, but the save-click event is logged on every click.
          if (bindingHelper.isInputValid()) {
            save()
          }
          val hashMap: HashMap<String, String> = HashMap<String, String>()
          hashMap["date"] = if (selectedDate != null) selectedDate.toString() else ""
          val stringExtra = intent?.getStringExtra("extra_page_source")
          hashMap["page_source"] = stringExtra ?: ""
          Blaster.logEvent("button_click_growth_data_dialog_save", hashMap)
        }
      })
    // A local copy lets the lambda capture this helper instance.
    val bindingHelper = bindingHelper
    // Validity is re-checked on each input change, so the save button stays in step with the
    // fields.
    bindingHelper.changeListener = GrowthLogBindingHelper.GrowthLogChangeListener {
      binding.save.isEnabled = bindingHelper.isInputValid()
    }
    // A fresh start uses today; a restore uses the date stored under keyDate in
    // onSaveInstanceState, or today if it is absent.
    if (bundle == null) {
      setSelectedDate(SimpleDate.now())
    } else {
      val parcelable: Parcelable? = bundle.getParcelable("keyDate")
      setSelectedDate((parcelable as SimpleDate?) ?: SimpleDate.now())
    }
    val babyPref = BabyPref(this)
    val now = SimpleDate.now()
    val parse = SimpleDate.parse(babyPref.getBirthday(""))
    val stringExtra: String =
      getIntent()?.getStringExtra("extra_log_type") ?: ""
    // Any non-empty log type locks the date; createIntent passes an empty string, so the date
    // stays editable there.
    if (stringExtra != "") {
      binding.dateText.isEnabled=false
    } else {
      binding.dateText
        .setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            // The picker's month is zero-based, so SimpleDate month 3 opens as picker month 2.
            DatePickerDialog(
              this@GrowthLogActivity, GrowthDateSetListener(
                this@GrowthLogActivity,
                parse,
                now
              ), selectedDate!!.year, selectedDate!!.month - 1,
              selectedDate!!.dayOfMonth
            ).also {
              // Dates are bounded from the stored birthday up to the time captured when onCreate
              // ran.
              it.datePicker.minDate = parse!!.toEpochMillis()
              it.datePicker.maxDate = now.toEpochMillis()
              it.show()
            }
            Blaster.logEvent(
              "button_click_growth_data_dialog_date", null
            )
          }
        })
    }
  }

  override fun onDestroy() {
    // The close event goes out on the Train bus before the activity is torn down.
    Train.getInstance().post(GrowthLogDialogCloseEvent())
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the home button finishes the activity, yet every item is reported as handled.
    if (item.itemId == android.R.id.home) {
      finish()
    }
    return true
  }

  override fun onResume() {
    super.onResume()
    val intent = intent
    if (intent != null) {
      // An extra_date in the intent replaces the date on every resume, including one restored from
      // keyDate; a null extra leaves the date unchanged.
      val parcelable: Parcelable? = intent.getParcelableExtra("extra_date")
      if (parcelable != null) {
        setSelectedDate(parcelable as SimpleDate)
      }
    }
    val stringExtra: String? = if (getIntent() != null) getIntent().getStringExtra("extra_log_type") else ""
    // For example, "height" shows only the height row, while any other value, including an empty
    // string, shows all three inputs.
    if (stringExtra == "weight" || stringExtra == "height" || stringExtra == "headcirc") {
      binding.chartItems.weightInput.root.visibility = if (stringExtra == "weight") View.VISIBLE else View.GONE
      binding.chartItems.heightRow.visibility = if (stringExtra == "height") View.VISIBLE else View.GONE
      binding.chartItems.headCircRow.visibility = if (stringExtra == "headcirc") View.VISIBLE else View.GONE
    } else {
      binding.chartItems.weightInput.root.visibility = View.VISIBLE
      binding.chartItems.heightRow.visibility = View.VISIBLE
      binding.chartItems.headCircRow.visibility = View.VISIBLE
    }
    val stringExtra2 = getIntent()?.getStringExtra("extra_page_source")
    Blaster.logEventWithParam("page_impression_dialog_growth_data", "page_source", stringExtra2 ?: "")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Read back in onCreate to restore the date after recreation.
    outState.putParcelable("keyDate", selectedDate)
    super.onSaveInstanceState(outState)
  }

  companion object {
    /**
     * The log type is always an empty string here, so the activity opens with every row visible
     * and an editable date; a null logDate leaves onResume's date unchanged.
     */
    fun createIntent(context: Context, logDate: SimpleDate?, pageSource: String?): Intent {
      return Intent(context, GrowthLogActivity::class.java).apply {
        putExtra("extra_log_type", "")
        putExtra("extra_date", logDate)
        putExtra("extra_page_source", pageSource)
      }
    }

    /**
     * Same as createIntent, with the current date as the log date.
     */
    fun createIntentForToday(context: Context, pageSource: String?): Intent {
      return createIntent(context, SimpleDate.now(), pageSource)
    }
  }
}
