/*
 * Handles four unrelated dialog confirmations in one DialogInterface.OnClickListener, choosing the
 * action by id and casting the three untyped constructor arguments to the types that branch
 * expects. Id 0 saves a medicine log at the picked date and time and rewrites the recent-medicine
 * list in localPrefs. Id 1 stores the typed amount and unit on a solid-feed record and refreshes
 * its row. Id 2 reports a chat user for the reason at the tapped position. Any other id retries a
 * purchase. The arguments must be passed in the order and types the chosen branch casts to, or the
 * cast throws ClassCastException.
 */
package app.baby.listener

import android.app.Activity
import android.content.DialogInterface
import callback.OperatorCallbackAction
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountDialogBinding
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback
import com.weldetra.android.blurr.chat.ui.operator.ReportUserSender
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DialogClickListener(
    val first: Any?,
    val second: Any?,
    val id: Int,
    val third: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                val binding = first as DialogEnterTimeBinding
                val activity = second as MedicineActivity
                val med = third as String
                val time = binding.timePicker.combineWithTime(binding.datePicker.getDate())
                activity.selectedTime = time
                activity.selectedMedicine = med
                val recent = activity.localPrefs.getString("med", "")
                val others = ArrayList<String>()
                // Splitting an empty stored value yields one empty item, which the length check
                // below skips. For example, recent "A,B,C" with med "B" gives others [A, C] and
                // stores "B,A,C".
                for (item in recent.split(",")) {
                    if (item != med) {
                        others.add(item)
                    }
                }
                // Keep the chosen medicine first, followed by up to two earlier ones.
                var joined = "$med,"
                // Caps the history at the current medicine plus two others, so at most three names
                // are stored.
                val count = Math.min(others.size, 2)
                for (index in 0 until count) {
                    if (others[index].length > 0) {
                        joined = joined + others[index] + ","
                    }
                }
                // Every append ends with a comma, so this removes the separator left after the
                // last name.
                if (joined[joined.length - 1] == ',') {
                    joined = joined.substring(0, joined.length - 1)
                }
                activity.localPrefs.putString("med", joined)
                // Fails early if the helper has not been injected yet.
                activity.babyLogHelper
                // onLogSaved runs only when the time passes validation, but the analytics event
                // below is logged either way.
                if (BabyLogHelper.validateLogTimes(activity, time)) {
                    activity.onLogSaved()
                }
                val map = hashMapOf<String, String?>("text_value" to med)
                map["page_source"] = activity.pageSource
                Blaster.logEvent("button_click_baby_log_medicine_save", map)
            }
            1 -> {
                val record = first as SolidFeedViewModel.FeedRecord
                val binding = second as ChooseIngreInputAmountDialogBinding
                val activity = third as ChooseIngredientActivity
                // Blank or non-numeric input parses to null and is stored as 0.
                val amount = binding.amountInput.getText().toString().trim().toFloatOrNull()
                record.amount = amount ?: 0.0f
                record.unit = activity.selectedUnit.label
                // Refreshes the row at the activity's selectedPosition, not a position taken from
                // the record.
                activity.adapter.notifyItemChanged(activity.selectedPosition)
                dialog.dismiss()
            }
            2 -> {
                val sender = first as ReportUserSender
                @Suppress("UNCHECKED_CAST")
                val reasons = second as Array<String>
                val callback = third as OperatorCallback
                Blaster.logEvent(
                    "button_click_forum_click_conversation_report_user_confirm",
                    ImmutableMap.of("tgt_user_id", "" + sender.userId, "reason", reasons[which])
                )
                val reason = reasons[which]
                // The report request is subscribed on the io scheduler and delivers its result on
                // the main thread.
                val observable = sender.api.reportChatUser(sender.userId, reason)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // The subscription ends when the activity stops. Success goes to the callback with
                // code 2 and errors go to it with code 3.
                BaseActivity.bindUntilEvent(sender.activity, ActivityLifeCycleEvent.STOP, observable)
                    .subscribe(OperatorCallbackAction(callback, 2), OperatorCallbackAction(callback, 3))
                // Dismisses at once without waiting for the report to finish.
                dialog.dismiss()
            }
            else -> PremiumFlow.retryPurchase(first as Activity, second as PremiumFlow, third as IapProduct)
        }
    }
}
