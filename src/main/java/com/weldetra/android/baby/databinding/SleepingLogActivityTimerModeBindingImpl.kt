/*
 * Binds a timer-mode sleeping-log layout to a status object and a running flag. Three observable
 * booleans on the status set the start section's visibility, the root's visibility, and the
 * play/pause view's state and text. The running flag sets the stop section's visibility. Setters
 * and field callbacks only OR bits into mDirtyFlags and request a rebind, while executeBindings
 * takes those bits and updates only the views whose masks they hit: 0x1, 0x2 and 0x4 are the three
 * fields, 0x8 the status, 0x10 the running flag and 0x20 a full invalidation.
 */
package com.weldetra.android.baby.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.baby.ui.widget.PlayPauseView

/**
 * Binding for the timer-mode sleeping log layout. Slot 0 of bindings is the root, and slots 5–10
 * are the ids registered in sViewsWithIds.
 */
class SleepingLogActivityTimerModeBindingImpl private constructor(
    root: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : SleepingLogActivityTimerModeBinding(
    root,
    bindings[9] as Chronometer?,
    bindings[1] as LinearLayout?,
    bindings[2] as LinearLayout?,
    bindings[4] as TextView?,
    bindings[7] as MaterialDatePicker?,
    bindings[8] as MaterialTimePicker?,
    bindings[3] as PlayPauseView?,
    bindingComponent,
    bindings[10] as TextView?
) {

    // Maps the layout's views into an array before handing them to the base binding.
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        root,
        bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set, so bindings count as pending until the init block's invalidateAll
     * narrows this to 0x20; every read and write is done under synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    val mboundView0: RelativeLayout

    /**
     * The included cards at slots 5 and 6 are bound only when present, and their bindings are not
     * kept; the closing invalidateAll schedules the first full pass.
     */
    init {
        val forecastEntry = bindings[6]
        if (forecastEntry != null) {
            ForecastCardCompactBinding.bind(forecastEntry as View)
        }
        val insightEntry = bindings[5]
        if (insightEntry != null) {
            LogPageInsightsEntryCardBinding.bind(insightEntry as View)
        }
        this.startSection.tag = null
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null
        this.playPauseView.tag = null
        this.timerText.tag = null
        this.stopSection.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Returns false for any id other than the status (45) or the running flag (42), telling the
     * caller the variable is not part of this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            45 -> setStatus(variable as SleepingLogActivity.Status?)
            42 -> setRunning(variable as Boolean)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x8 is in every status mask, so the next pass re-reads and re-registers all three fields
     * of the new object.
     */
    override fun setStatus(Variable: SleepingLogActivity.Status?) {
        this.mStatus = Variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(45)
        super.requestRebind()
    }

    /**
     * Bit 0x10 is checked only by the stop-section mask 0x30, so this leaves the status-driven
     * views untouched.
     */
    override fun setRunning(Variable: Boolean) {
        this.mRunning = Variable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(42)
        super.requestRebind()
    }

    /**
     * Local ids 0, 1 and 2 are the showStart, running and timerMode registrations made in
     * executeBindings; only fieldId 0 marks a bit, and any other id returns false so no rebind is
     * requested.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                when (fieldId) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x1L
                        }
                        return true
                    }
                }
                return false
            }
            1 -> return onStatusRunningChanged(fieldId)
            2 -> return onStatusTimerModeChanged(fieldId)
        }
        return false
    }

    fun onStatusTimerModeChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onStatusRunningChanged(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Copying and clearing the flags inside the lock lets a change that arrives during the view
     * updates set a fresh bit for the next pass. Example: after setStatus only 0x8 is set, which
     * hits 0x2f and all three field masks, while 0x8 and 0x30 is zero, so the stop section is left
     * alone.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }

        val status = this.mStatus
        val running = this.mRunning
        val showStartVisibility: Int
        val statusRunning: Boolean
        val toggleText: String?
        val timerModeVisibility: Int

        // 0x2f is the union of the three field masks; the zero placeholders are never written,
        // because each apply step below checks the same mask that computed its value.
        if (dirtyFlags and 0x2fL != 0L) {
            val showStartFlags = dirtyFlags and 0x29L
            if (showStartFlags != 0L) {
                val statusShowStart: ObservableBoolean? = status?.showStart
                // Registering under local id 0 routes later changes of this field to
                // onFieldChange, which turns them into bit 0x1.
                updateRegistration(0, statusShowStart)

                // A null status or a null field reads as false, which makes the start section
                // invisible.
                val showStart = ViewDataBinding.safeUnbox(statusShowStart?.get() ?: false)

                if (showStartFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (showStart) 0x800L else 0x400L)
                }
                showStartVisibility = if (!showStart) View.INVISIBLE else View.VISIBLE
            } else {
                showStartVisibility = 0
            }

            // When only the running field changes, just 0x2 is set; it hits this mask but not 0x29
            // or 0x2c, so only the play/pause view and its text are refreshed.
            val statusRunningFlags = dirtyFlags and 0x2aL
            if (statusRunningFlags != 0L) {
                val statusRunningObservable: ObservableBoolean? = status?.running
                updateRegistration(1, statusRunningObservable)

                statusRunning = statusRunningObservable?.get() ?: false

                if (statusRunningFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (statusRunning) 0x2000L else 0x1000L)
                }
                toggleText = this.playPauseView.resources.getString(
                    if (statusRunning) R.string.sleeping_log_wake_up else R.string.sleeping_log_sleeps
                )
            } else {
                toggleText = null
                statusRunning = false
            }

            val timerModeFlags = dirtyFlags and 0x2cL
            if (timerModeFlags != 0L) {
                val statusTimerMode: ObservableBoolean? = status?.timerMode
                updateRegistration(2, statusTimerMode)

                val timerMode = ViewDataBinding.safeUnbox(statusTimerMode?.get() ?: false)

                if (timerModeFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (timerMode) 0x200L else 0x100L)
                }
                // Unlike the start section, the whole root is taken out of layout with GONE when
                // timer mode is off.
                timerModeVisibility = if (!timerMode) View.GONE else View.VISIBLE
            } else {
                timerModeVisibility = 0
            }
        } else {
            toggleText = null
            timerModeVisibility = 0
            showStartVisibility = 0
            statusRunning = false
        }

        val runningFlags = dirtyFlags and 0x30L
        val runningVisibility: Int
        if (runningFlags != 0L) {
            if (runningFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (running) 0x80L else 0x40L)
            }
            runningVisibility = if (running) View.VISIBLE else View.INVISIBLE
        } else {
            runningVisibility = 0
        }

        if (dirtyFlags and 0x29L != 0L) {
            this.startSection.visibility = showStartVisibility
        }
        if (dirtyFlags and 0x2cL != 0L) {
            this.mboundView0.visibility = timerModeVisibility
        }
        if (dirtyFlags and 0x2aL != 0L) {
            // Play state and text come from the same statusRunning value, so they switch together.
            PlayPauseView.bindIsPlaying(this.playPauseView, statusRunning)
            this.timerText.text = toggleText
        }
        if (dirtyFlags and 0x30L != 0L) {
            this.stopSection.visibility = runningVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the flags rather than ORing them; 0x20 is in all four apply masks, so the next pass
     * rewrites every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These indexes are the bindings slots read by the constructor: 5 and 6 the included
            // cards, 7 and 8 the pickers, 9 the timer, 10 the switch-to-manual button.
            sViewsWithIds.put(R.id.insight_entry, 5)
            sViewsWithIds.put(R.id.forecast_entry, 6)
            sViewsWithIds.put(R.id.begin_date, 7)
            sViewsWithIds.put(R.id.begin_time, 8)
            sViewsWithIds.put(R.id.timer, 9)
            sViewsWithIds.put(R.id.switchToManualButton, 10)
        }
    }
}
