/*
 * Builds the per-day growth table for the list screen. load() waits 250 ms on the io scheduler,
 * then reads every height, weight and head log. It turns each value into a display string in the
 * user's units, adds a percentile label, and merges the three types into one OneDayGrowthData per
 * dateLabel. The list is posted to growthData, sorted by date. The view model registers on the
 * application's train in init and unregisters in onCleared. A GrowthDataUpdatedEvent reruns load,
 * which rebuilds the whole list.
 */
package com.weldetra.android.baby.ui.growth

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.util.GrowthDataUtil.GrowthDataDisplayCombo
import com.weldetra.android.baby.util.GrowthPercentileHelper
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.trion.base.BaseApplication
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.trion.di.Injection

import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.schedulers.Schedulers

class GrowthDataListViewModel @Inject constructor(
  app: Application,
  @JvmField var logHelper: GrowthLogHelper,
  @JvmField var localPrefs: LocalPrefs,
  @JvmField var babyPref: BabyPref
) :
  AndroidViewModel(app) {

  private val application: Application
  val growthData = MutableLiveData<List<OneDayGrowthData>>()

  init {
    this.application = app
    Injection.inject(app, this)
    (application.applicationContext as BaseApplication)
      .train
      .register(this)
  }

  fun load() {
    // Each call starts a new timer subscription. The mapping runs off the main thread, so the
    // result is delivered with postValue.
    Observable.timer(250, TimeUnit.MILLISECONDS)
    .subscribeOn(Schedulers.io())
    .map {
      // Keyed by dateLabel, so logs of different types with the same label share one row. A later
      // log of the same type and label overwrites the earlier combo.
      val list = HashMap<String, OneDayGrowthData>()
      val birthDue = SimpleDate.parse(babyPref.birthDueDate)
      val birthday = SimpleDate.parse(babyPref.getBirthday(""))
      val gender = babyPref.getGender("F")
      // The third argument is true when getGender returns "F", which includes the case where "F"
      // is the supplied default.
      val calculator = OneDayGrowthDataCalculator(
        birthday, birthDue, gender == "F"
      )

      // chart types: 0 = weight, 1 = height, 2 = head
      for (type in listOf(1, 0, 2)) {
        // map is used only for its side effects. Logs whose dateLabel does not parse are skipped
        // by the ?.let.
        logHelper.getLogsByType(type).map { log ->
          SimpleDate.parse(log.dateLabel)?.let { date ->
            val isMetric = when (type) {
              1 -> calculator.heightMetric
              2 -> calculator.headMetric
              0 -> calculator.weightMetric
              else -> throw IllegalStateException("Unsupported chart type")
            }
            val value = log.valFloat
            val prefs = localPrefs
            val uiString = application

            val display = when (type) {
              0 -> {
                if (!isMetric) {
                  // if it isn't metric, we need to just
                  // go ahead and convert the value and show the
                  // ounces field as well
                  val pair = NumberUtil.kgToPoundsOunces(value.toDouble())

                  val pounds = pair[0]
                  val ounces = pair[1]

                  // Two fields are used only when both parts are positive. Otherwise one field
                  // shows ounces if they are positive, else pounds. For example, 3 lb 0 oz shows
                  // "3 lb", 0 lb 5 oz shows "5 oz", and 0 and 0 shows "0 lb".
                  when {
                    pounds > 0 && ounces > 0 -> GrowthDataDisplayCombo(
                      true,
                      "$pounds",
                      uiString.getString(R.string.lb),
                      "$ounces",
                      uiString.getString(R.string.oz)
                    )
                    else -> GrowthDataDisplayCombo(
                      "${if (ounces > 0) ounces else pounds}",
                      uiString.getString(if (ounces > 0) R.string.oz else R.string.lb)
                    )
                  }
                } else {
                  // Rounded half-up to two decimals before being formatted with decimal2Format.
                  val valString = prefs.decimal2Format.format(
                    NumberUtil.roundHalfUp(if (prefs.weightUnit == 1) (value * 2.2046).toFloat() else value, 2)
                  )
                  GrowthDataDisplayCombo(
                    valString,
                    prefs.context.getString(if (prefs.weightUnit == 1) R.string.lb else R.string.kg)
                  )
                }
              }
              else -> {
                // height & head
                var valString: String
                val valLabel: String
                when (type) {
                  1 -> {
                    // The stored value is shown as-is when metric, or converted from cm to inches
                    // otherwise, in both cases formatted to two decimals.
                    valString = if (isMetric) NumberUtil.formatTwoDecimals(log.valFloat)
                    else {
                      NumberUtil.formatTwoDecimals(NumberUtil.cmToInches(log.valFloat.toDouble()).toFloat())
                    }

                    valLabel = prefs.context.getString(if (prefs.heightUnit == 1) R.string.inch else R.string.cm)
                  }
                  else -> { //head
                    valString = if (isMetric) NumberUtil.formatTwoDecimals(log.valFloat)
                    else {
                      NumberUtil.formatTwoDecimals(NumberUtil.cmToInches(log.valFloat.toDouble()).toFloat())
                    }
                    valLabel = prefs.context.getString(if (prefs.headUnit == 1) R.string.inch else R.string.cm)
                  }
                }
                GrowthDataDisplayCombo(
                  valString,
                  valLabel
                )
              }
            }
            // The percentile uses the raw stored value, not the converted display value. "--"
            // gives an empty label; any other result is wrapped, so "50" becomes "(50)".
            calculator.percentileCalculator.calculatePercentile(
              date, log.valFloat, type
            ).let {
              display.label = if (it == "--") "" else "($it)"
            }

            val oneDayData = list.getOrPut(log.dateLabel) {
              OneDayGrowthData(log.dateLabel, application)
            }
            when (type) {
              0 -> oneDayData.weightCombo = display
              1 -> oneDayData.heightCombo = display
              2 -> oneDayData.headCombo = display
              else -> Unit
            }
          }
        }
      }
      // Sorts by comparing date strings, so rows come out newest first only when the label format
      // sorts the same way as the dates do.
      list.values.sortedByDescending { it.date }
    }
      .subscribe {
      synchronized(growthData) {
        growthData.postValue(it)
      }
    }
  }

  /**
   * Balances the register call in init, so the bus stops delivering events to a cleared view
   * model.
   */
  override fun onCleared() {
    super.onCleared()
    (application.applicationContext as BaseApplication)
      .train
      .unregister(this)
  }

  /**
   * Delivered through the train registration; it reloads every log rather than applying only the
   * change.
   */
  fun onEvent(evt: GrowthDataUpdatedEvent) {
    load()
  }

  /**
   * Holds one date's display combos. A combo stays null when there is no log of that type on that
   * date.
   */
  class OneDayGrowthData(
    val date: String,
    val context: Application
  ) {
    // for views
    var heightCombo: GrowthDataDisplayCombo? = null
    var weightCombo: GrowthDataDisplayCombo? = null
    var headCombo: GrowthDataDisplayCombo? = null
  }

  /**
   * Inner, so it can read localPrefs. The unit flags are read once, when load() builds the
   * calculator.
   */
  inner class OneDayGrowthDataCalculator(
    lmpDate: SimpleDate?,
    eddDate: SimpleDate?,
    isBaby: Boolean
  ) {
    /**
     * The lmpDate and eddDate parameters receive the stored birthday and due date, as passed in
     * load().
     */
    val percentileCalculator = GrowthPercentileHelper.Calculator(lmpDate, eddDate, isBaby)

    val heightMetric = localPrefs.heightUnit == 0
    val headMetric = localPrefs.headUnit == 0
    val weightMetric = localPrefs.weightUnit == 0
  }
}
