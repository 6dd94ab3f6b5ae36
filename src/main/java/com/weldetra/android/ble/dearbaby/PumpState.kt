/*
 * Holds a snapshot of breast-pump status in which every field is nullable, so a partial update can
 * carry only the values it knows. merge layers a newer partial snapshot over an older one, field
 * by field. Several values are derived rather than stored. getCurrentLevel picks the intensity
 * that belongs to the active mode. isRunning and isBatteryLow are computed when the object is
 * built, and the UTC timestamp is parsed lazily from the date label on first access.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.glowbbt.parseUtcToMillis

data class PumpState (
    val mode: PumpMode? = null,
    val stimulateLevel: Int? = null,
    val expressLevel: Int? = null,
    val massageLevel: Int? = null,
    val autoLevel: Int? = null,
    val dateTimeLabel: String? = null,
    val dateTimeLabelPattern: String? = null,
    val runTime: Int? = null,
    val maxRuntime: Int? = null,
    val isPowerOn: Boolean? = null,
    val isPaused: Boolean? = null,
    val chargingState: Int? = null,
    val batteryPercent: Int? = null,
    val history1: HistoryRecord? = null,
    val history2: HistoryRecord? = null,
    val history3: HistoryRecord? = null,
) {
    /**
     * Parsed only on first read and cached afterwards; a null dateTimeLabel yields null.
     */
    val dateTimeAsUTCMillis: Long? by lazy {
        dateTimeLabel?.let { it.parseUtcToMillis() }
    }
    /**
     * Needs isPowerOn true and isPaused explicitly false, so an unknown (null) pause flag counts
     * as not running. Because it is set at construction, each merged copy recomputes it from the
     * merged fields.
     */
    val isRunning: Boolean = isPowerOn == true && isPaused == false
    /**
     * Low at 10 or below: 10 gives true, 11 gives false, and an unknown percentage gives false.
     */
    val isBatteryLow: Boolean = batteryPercent != null && batteryPercent <= 10

    /**
     * Returns the stored level of whichever mode is active; with mode == EXPRESS and expressLevel
     * == 3 it returns 3, and a null mode returns null.
     */
    fun getCurrentLevel(): Int? {
        return when (mode) {
            PumpMode.STIMULATE ->
                stimulateLevel

            PumpMode.EXPRESS ->
                expressLevel

            PumpMode.MASSAGE ->
                massageLevel

            PumpMode.AUTO ->
                autoLevel

            else ->
                null
        }
    }

    /**
     * Null when the charging state is unknown; otherwise true only for the value 1.
     */
    fun isCharging(): Boolean? {
        return chargingState?.let { it == 1 }
    }

    /**
     * The argument wins wherever it is non-null, so a null never clears an old value. For example,
     * an old batteryPercent of 50 merged with a null update keeps 50.
     */
    fun merge(pumpState: PumpState): PumpState {
        return PumpState(
            mode = pumpState.mode ?: mode,
            stimulateLevel = pumpState.stimulateLevel ?: stimulateLevel,
            expressLevel = pumpState.expressLevel ?: expressLevel,
            massageLevel = pumpState.massageLevel ?: massageLevel,
            autoLevel = pumpState.autoLevel ?: autoLevel,
            dateTimeLabel = pumpState.dateTimeLabel ?: dateTimeLabel,
            dateTimeLabelPattern = pumpState.dateTimeLabelPattern ?: dateTimeLabelPattern,
            runTime = pumpState.runTime ?: runTime,
            maxRuntime = pumpState.maxRuntime ?: maxRuntime,
            isPowerOn = pumpState.isPowerOn ?: isPowerOn,
            isPaused = pumpState.isPaused ?: isPaused,
            chargingState = pumpState.chargingState ?: chargingState,
            batteryPercent = pumpState.batteryPercent ?: batteryPercent,
            history1 = pumpState.history1 ?: history1,
            history2 = pumpState.history2 ?: history2,
            history3 = pumpState.history3 ?: history3,
        )
    }

    /**
     * The level fields are printed under levelX labels instead of their property names.
     */
    override fun toString(): String {
        return "PumpState(mode=$mode, levelStimulate=$stimulateLevel, levelExpress=$expressLevel, levelMassage=$massageLevel, levelAuto=$autoLevel, dateTimeLabel=$dateTimeLabel, dateTimeLabelPattern=$dateTimeLabelPattern, runTime=$runTime, maxRuntime=$maxRuntime, isPowerOn=$isPowerOn, isPaused=$isPaused, chargingState=$chargingState, batteryPercent=$batteryPercent, history1=$history1, history2=$history2, history3=$history3)"
    }

}
