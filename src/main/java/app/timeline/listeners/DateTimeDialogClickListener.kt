/*
 * Handles the positive button of the date and time entry dialogs for a baby log. It reads the
 * picked moment in milliseconds from the dialog binding and posts a LogSaveEvent on the Train bus
 * only when that moment, truncated to seconds, differs from the log's stored time and passes
 * BabyLogHelper.validateLogTimes. kind selects the binding type and where the Context comes from.
 */
package app.timeline.listeners

import android.content.Context
import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import com.weldetra.android.baby.databinding.DialogEnterDateBinding
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.event.LogSaveEvent
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.trion.base.Train
import com.google.common.base.Objects

class DateTimeDialogClickListener(
    private val binding: ViewDataBinding,
    private val babyLog: BabyLog,
    private val helper: BabyLogHelper,
    private val owner: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, logId: Int) {
        when (this.kind) {
            0 -> {
                val dateBinding = this.binding as DialogEnterDateBinding
                val dailyLog = this.owner as TMLCardLog
                val newTime = dateBinding.datePicker.date.toEpochMillis()
                // The comparison is in seconds: a picked 1,700,000,000,500 ms becomes
                // 1,700,000,000 and matches a stored time of 1,700,000,000, so no event is posted.
                if (!Objects.equal(newTime / 1000L, this.babyLog.time)
                    && BabyLogHelper.validateLogTimes(dailyLog.context, newTime)
                ) {
                    Train.getInstance().post(LogSaveEvent(newTime, this.babyLog))
                }
            }
            1 -> {
                val timeBinding = this.binding as DialogEnterTimeBinding
                val dailyLog = this.owner as TMLCardLog
                // Kind 1 combines the time picker's value with the date picker's date.
                val newTime = timeBinding.timePicker.getTimeInMillis(timeBinding.datePicker.date)
                if (!Objects.equal(newTime / 1000L, this.babyLog.time)
                    && BabyLogHelper.validateLogTimes(dailyLog.context, newTime)
                ) {
                    Train.getInstance().post(LogSaveEvent(newTime, this.babyLog))
                }
            }
            else -> {
                val timeBinding = this.binding as DialogEnterTimeBinding
                // Other kinds take the Context directly from owner instead of from a TMLCardLog.
                val context = this.owner as Context
                val newTime = timeBinding.timePicker.getTimeInMillis(timeBinding.datePicker.date)
                if (!Objects.equal(newTime / 1000L, this.babyLog.time)
                    && BabyLogHelper.validateLogTimes(context, newTime)
                ) {
                    Train.getInstance().post(LogSaveEvent(newTime, this.babyLog))
                    // Only this branch dismisses the dialog explicitly, and only after the event
                    // was posted.
                    dialog.dismiss()
                }
            }
        }
    }
}
