/*
 * Edits an existing pumping log entry: onCreate reads a BabyFeedData from the intent and fills
 * manualState, which SmartPumpScreen renders. The screen's callbacks write back to both
 * manualState and the private fields, so those fields always hold the values to save. Amounts are
 * kept in millilitres, with -1 meaning unset, and are turned into display strings for the chosen
 * unit. When saving, buildChanges converts the fields into one pump change, and doSave commits it
 * and updates user counters.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.os.Bundle
import android.text.TextUtils

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Unit
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.widget.PumpingManualData
import com.weldetra.android.baby.ui.dailyLog.widget.SmartPumpScreen
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.trion.data.SimpleDate

import kotlin.math.roundToInt

import timber.log.Timber

class PumpingEditActivity : LogActivity() {

    /**
     * Holds display strings and raw minutes for the screen; each copy() replaces the value so
     * Compose recomposes.
     */
    private val manualState = mutableStateOf(PumpingManualData())

    override var pageSource = ""

    lateinit var localPrefs: LocalPrefs
    lateinit var localUserPref: LocalUserPref
    lateinit var babyLogHelper: BabyLogHelper
    lateinit var babyReader: BabyReader

    private var pumpData: BabyFeedData? = null
    private var babyId: Long = 0
    /**
     * Left, right and total are in millilitres whatever unit is shown; -1f marks an amount that
     * was never set.
     */
    private var rightAmount = -1f
    private var leftAmount = -1f
    private var totalAmount = -1f
    private var changeTime: Long = 0
    private var unit: Unit? = null
    /**
     * Only assigned from saved state, the intent data or onDateChange; buildChanges returns before
     * reading it when pumpData is null.
     */
    private lateinit var finalBeginDate: SimpleDate
    /**
     * time is a millisecond offset from finalBeginDate.toMillis(), and duration is in seconds,
     * matching pumpDuration().
     */
    private var time = -1L
    private var duration = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is set up before any intent data is read; the later manualState copies fill
        // it in.
        setContent {
            SmartPumpScreen(
                manualState.value,
                true,
                false,
                {},
                { finish() },
                applyLeftAmountInput = { value, unit ->
                    applyAmountInput(true, value, unit)
                },
                applyRightAmountInput = { value, unit ->
                    applyAmountInput(false, value, unit)
                },
                onTimeChange = { beginTime, minutes ->
                    time = beginTime
                    duration = minutes * 60L
                    manualState.value =
                        manualState.value.copy(beginTime = beginTime, duration = minutes)
                },
                onNoteChange = { note ->
                    manualState.value = manualState.value.copy(note = note)
                },
                applyUnit = { unit -> applyUnit(unit) },
                onDateChange = { date ->
                    finalBeginDate = date
                    manualState.value = manualState.value.copy(beginDate = date)
                },
                onConnectClick = {},
                onStartClick = {},
                onPauseClick = {},
                onStopClick = {},
                onDurationChange = { minutes ->
                    duration = minutes * 60L
                    manualState.value = manualState.value.copy(duration = minutes)
                }
            )
        }
        pageSource = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        babyId = BabyPref(applicationContext, "baby").getCurrentBabyId(
            0L
        )
        // Without a matching baby, the rest of setup is skipped and fields keep their defaults.
        if (babyReader.getBaby(babyId) == null) {
            showToast(R.string.no_baby_toast, 0)
            return
        }
        // Restores date, offset and duration after recreation; intent data read below is assigned
        // afterwards and takes precedence for these fields.
        if (savedInstanceState != null) {
            finalBeginDate = savedInstanceState.getParcelable<SimpleDate>(KEY_SAVE_DATE)
                ?: SimpleDate.getToday()
            time = savedInstanceState.getLong(KEY_SAVE_TIME, -1L)
            duration = savedInstanceState.getLong(KEY_SAVE_DURATION, -1L)
        }
        Timber.d("initEditLaunch")
        pumpData = intent.getParcelableExtra<BabyFeedData>(EXTRA_DATA)
        if (pumpData != null) {
            duration = pumpData!!.pumpDuration()
            val beginDate = SimpleDate.fromTimestamp(pumpData!!.startTimestamp())
            finalBeginDate = beginDate
            // Example: if startTimestamp()*1000 is 5,400,000 ms past beginDate.toMillis(), time
            // becomes 5,400,000, and buildChanges rebuilds the same second as (toMillis +
            // 5,400,000) / 1000.
            time = pumpData!!.startTimestamp() * 1000 - beginDate.toMillis()
            leftAmount = pumpData!!.leftAmount()
            rightAmount = pumpData!!.rightAmount()
            totalAmount = pumpData!!.totalAmount()
            manualState.value = manualState.value.copy(beginDate = finalBeginDate)
            if (time >= 0) {
                manualState.value = manualState.value.copy(beginTime = time)
            }
            if (duration >= 0) {
                // Integer division gives whole minutes, so 150 seconds shows as 2.
                manualState.value =
                    manualState.value.copy(duration = (duration / 60).toInt())
            }
        }
        unit = Unit.fromKey(localPrefs.milkUnitKey())
        manualState.value = manualState.value.copy(note = pumpData?.notes() ?: "")
        // Only amounts that exist are shown; zero or unset amounts keep the default display value.
        if (leftAmount >= 0) {
            manualState.value =
                manualState.value.copy(leftAmount = formatAmount(leftAmount, unit))
        }
        if (rightAmount >= 0) {
            manualState.value =
                manualState.value.copy(rightAmount = formatAmount(rightAmount, unit))
        }
        updateTotal(totalAmount, unit)
    }

    /**
     * Returns "" for zero or negative values, which hides the -1 marker. ML shows a rounded
     * integer, and any other unit converts to ounces at two decimals; for example, an ounce value
     * of 2.3456 becomes 234.56, rounds to 235 and shows as 2.35.
     */
    private fun formatAmount(value: Float, unit: Unit?): String {
        if (value > 0) {
            return if (unit == Unit.ML) {
                TextUtils.concat(
                    value.roundToInt().toString(),
                    " ",
                    getString(unit!!.labelRes)
                )
                    .toString()
            } else {
                val unitValue = NumberUtil.mlToOz(value)
                val roundValue = (unitValue * 100).roundToInt()
                TextUtils.concat(
                    (roundValue / 100f).toString(), " ", getString(
                        unit!!.labelRes
                    )
                ).toString()
            }
        }
        return ""
    }

    /**
     * Reformats all three fields from the stored millilitre values, so changing the unit never
     * alters the saved amounts. It then records the unit and writes its key through localPrefs.
     */
    private fun applyUnit(unit: Unit?) {
        manualState.value = manualState.value.copy(leftAmount = formatAmount(leftAmount, unit))
        manualState.value = manualState.value.copy(rightAmount = formatAmount(rightAmount, unit))
        updateTotal(totalAmount, unit)
        this.unit = unit
        localPrefs.putString(unit!!.key, "unit.milk")
    }

    /**
     * Handles typed text for one side and parses it into millilitres.
     */
    private fun applyAmountInput(
        isLeft: Boolean,
        value: String,
        unit: Unit?
    ) {
        var curValue = 0f
        // Clearing a field stores 0 rather than -1; formatAmount still shows it as empty, and
        // buildChanges sends it as -1.
        if (TextUtils.isEmpty(value) || unit == null) {
            if (isLeft) {
                manualState.value = manualState.value.copy(leftAmount = "")
            } else {
                manualState.value = manualState.value.copy(rightAmount = "")
            }
        } else {
            // Ounce input is converted to millilitres so the stored fields stay in one unit.
            curValue = if (unit == Unit.OZ) {
                NumberUtil.ozToMl(NumberUtil.parseFloat(value))
            } else {
                NumberUtil.parseFloat(value)
            }

            if (isLeft) {
                manualState.value = manualState.value.copy(leftAmount = formatAmount(curValue, unit))
            } else {
                manualState.value = manualState.value.copy(rightAmount = formatAmount(curValue, unit))
            }
        }
        if (isLeft) {
            leftAmount = curValue
        } else {
            rightAmount = curValue
        }
        // Example: left 60 ml with right unset (-1) gives total 60; clearing left then gives 0.
        // This must run before applyUnit, which formats totalAmount.
        totalAmount = 0f
        if (leftAmount != -1f) {
            totalAmount += leftAmount
        }
        if (rightAmount != -1f) {
            totalAmount += rightAmount
        }
        // Reformats both sides and the total, replacing the strings written above with the same
        // formatting.
        applyUnit(unit)
    }

    private fun updateTotal(value: Float, unit: Unit?) {
        manualState.value = manualState.value.copy(totalAmount = formatAmount(value, unit))
    }

    /**
     * Only an existing entry can be edited; without pumpData there is nothing to save.
     */
    override fun buildChanges(): Array<Change> {
        if (pumpData == null) {
            return arrayOf()
        }
        // Start time in seconds, matching startTimestamp and duration.
        changeTime = (finalBeginDate.toMillis() + time) / 1000
        // Non-positive side amounts go as -1. For feedType 7, the whole manual state is serialized
        // with the entry's unit name; otherwise only the note text is stored.
        return arrayOf(
            babyLogHelper.createPumpChange(
                changeTime,
                duration,
                if (leftAmount > 0) leftAmount else -1f,
                if (rightAmount > 0) rightAmount else -1f,
                totalAmount,
                if (pumpData!!.feedType() == 7) manualState.value.toJson(
                    pumpData!!.unitName()
                ) else manualState.value.note,
                pumpData
            )
        )
    }

    /**
     * Commits the built changes, then records the log type and adds one to this baby's log count
     * before closing.
     */
    override suspend fun doSave() {
        commitChanges()

        localUserPref.setLastLogType("pump")
        localUserPref.increaseLogCount(1, babyId)
        changeTime = 0
        finishWithChanges()
    }

    override fun getLogName(): String {
        return "PumpingEdit"
    }

    companion object {
        /**
         * Keys for the launching intent's extras and for the saved-instance bundle used in
         * onCreate.
         */
        private const val EXTRA_SOURCE = "com.weldetra.android.baby.baby_page_source"
        private const val EXTRA_DATA = "com.weldetra.android.baby.baby_pump_data"
        private const val KEY_SAVE_DATE = "date"
        private const val KEY_SAVE_TIME = "time"
        private const val KEY_SAVE_DURATION = "duration"
    }
}
