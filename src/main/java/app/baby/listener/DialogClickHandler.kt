/*
 * Routes a dialog button click to one of sixteen screen-specific actions or a purchase fallback,
 * chosen by caseId and applied to an owner and payload that each branch casts to its own types.
 * Date-and-time branches copy the dialog's pickers into the owning screen, then save or reload it.
 * Other branches delete records, update a profile field, block a chat user or open the premium
 * screen. Nothing is checked at construction, so a caseId paired with the wrong objects fails with
 * ClassCastException only when the button is clicked.
 */
package app.baby.listener

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.data.Relation
import com.weldetra.android.baby.databinding.ChooseIngreAddCustomizeFoodDialogBinding
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.databinding.WeeklyReportRefreshDialogBinding
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogMoment
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.profile.BabyProfileItem
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender
import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import operatorcallback.OperatorCallbackAction
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

// Dialog button listener; caseId selects which owner/payload pair is handled.
class DialogClickHandler : DialogInterface.OnClickListener {
    /**
     * Values 0 to 15 each select a branch in onClick. Any other value, negative ones included,
     * goes to the purchase-dialog fallback.
     */
    val caseId: Int

    /**
     * Typed Any because its meaning depends on caseId: for example, it is the activity in case 0
     * but the feed record in case 6.
     */
    val owner : Any
    /**
     * Also cast per case. In cases 5, 6, 7, 13 and 14 the payload, not the owner, is the screen
     * being acted on.
     */
    val payload: Any

    constructor(caseId: Int, owner: Any, payload: Any) {
        this.caseId = caseId
        this.owner = owner
        this.payload = payload
    }

    /**
     * Fixes caseId to 2. The binding comes first and the activity second, the reverse of the
     * general constructor's owner, payload order.
     */
    constructor(payload: DialogEnterTimeBinding, owner: PumpLogActivity) {
        caseId = 2
        this.owner = owner
        this.payload = payload
    }

    /**
     * which is only forwarded in case 13 and the fallback; other branches act the same for any
     * button.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        if(caseId == 0) {
            val activity = owner as DiaperLogActivity
            val binding = payload as DialogEnterTimeBinding
            val datePicker = binding.datePicker
            val timePicker = binding.timePicker
            // Case 0 acts only when a date is chosen and a time is set; otherwise the click
            // changes nothing.
            if (datePicker.getDate() != null && timePicker.isTimeSet()) {
                val date = binding.datePicker.getDate()
                activity.binding.datePicker.setDate(date)
                // The activity's pickers are set before saveOrEnterTime runs, so anything it reads
                // from them already holds the entered date and time.
                activity.binding.timePicker.initFrom(timePicker)
                activity.saveOrEnterTime()
            }
        }
        else if(caseId == 1) {
            val fragment = owner as FeedingBottleFragment
            val binding = payload as DialogEnterTimeBinding
            val datePicker = binding.datePicker
            val timePicker = binding.timePicker
            // Unlike cases 0, 3 and 4, the entry is accepted when the combined timestamp is
            // positive; 0 or less leaves the fragment untouched.
            if (timePicker.getTimeInMillis(datePicker.getDate()) > 0L) {
                val date = binding.datePicker.getDate()
                fragment.binding.startDatePicker.setDate(date)
                fragment.binding.startTimePicker.initFrom(timePicker)
                fragment.reload()
            }
        }
        else if(caseId == 2) {
            val binding = payload as DialogEnterTimeBinding
            val activity = owner as PumpLogActivity
            // No check here: whatever getTimeInMillis returns, including 0 or less, is handed to
            // updatePendingTime.
            activity.updatePendingTime(binding.timePicker.getTimeInMillis(binding.datePicker.getDate()))
        }
        else if(caseId == 3) {
            val activity = owner as SymptomsActivity
            val binding = payload as DialogEnterTimeBinding
            val datePicker = binding.datePicker
            val timePicker = binding.timePicker
            // Same check and copy as case 0, ending in saveSymptoms instead.
            if (datePicker.getDate() != null && timePicker.isTimeSet()) {
                val date = binding.datePicker.getDate()
                activity.binding.datePicker.setDate(date)
                activity.binding.timePicker.initFrom(timePicker)
                activity.saveSymptoms()
            }
        }
        else if(caseId == 4) {
            val activity = owner as TemperatureActivity
            val binding = payload as DialogEnterTimeBinding
            val datePicker = binding.datePicker
            val timePicker = binding.timePicker
            if (datePicker.getDate() != null && timePicker.isTimeSet()) {
                val date = binding.datePicker.getDate()
                activity.binding.datePicker.setDate(date)
                activity.binding.timePicker.initFrom(timePicker)
                activity.saveTemperature()
            }
        }
        else if(caseId == 5) {
            val fragment = owner as Fragment
            val activity = payload as ActTrackerActivity
            (fragment as ActTrackerActivity.CheckPauseListener).discardChanges()
            activity.finish()
        }
        else if(caseId == 6) {
            val record = owner as SolidFeedViewModel.FeedRecord
            val activity = payload as ChooseIngredientActivity
            // Only the row at selectedPosition is redrawn after the reset, so the record should be
            // the one shown there.
            record.amount = 0.0f
            record.unit = ""
            activity.listAdapter.notifyItemChanged(activity.selectedPosition)
            di!!.dismiss()
        }
        else if(caseId == 7) {
            // with makes the ChooseIngredientActivity companion the receiver, bringing its member
            // extension onCustomizeFoodConfirmed into scope for the binding.
            with(ChooseIngredientActivity) { (owner as ChooseIngreAddCustomizeFoodDialogBinding).onCustomizeFoodConfirmed(payload as ChooseIngredientActivity, di!!) }
        }
        else if(caseId == 8) {
            val activity = owner as MomentCreationActivity
            val milestone = payload as Milestone
            val babyId = BabyPref(activity).getCurrentBabyId(0L)
            val photos = milestone.picList
            val client = activity.localClient
            // Photos are deleted before the milestone record, both under the same baby id and
            // client.
            MomentDBHelper.deletePhotos(photos, client, babyId)
            MomentDBHelper.deleteMilestone(babyId, activity.localClient, milestone)
            KeyboardUtils.hideKeyboard(activity)
            activity.finish()
        }
        else if(caseId == 9) {
            (owner as TMLCardLog).postDeleteEvent(payload as TMLCardLog.TMLLogCardData)
        }
        else if(caseId == 10) {
            (owner as TMLCardLogMoment).postDeleteEvent(payload as TMLCardLog.TMLLogCardData)
        }
        else if(caseId == 11) {
            BabyProfileActivity.changeRelation(owner as BabyProfileActivity, payload as Relation, di)
        }
        else if(caseId == 12) {
            val activity = owner as BabyProfileActivity
            val text = payload as EditText
            // The trim predicate drops every leading and trailing character up to and including
            // space, so "  Ann\n" becomes "Ann". An empty result or a name equal to the current
            // one sends nothing.
            val lastName = text.text.toString().trim { it <= ' ' }
            if (lastName.length != 0 && lastName != activity.baby.lastName) {
                // The request body carries baby_id and last_name and is saved under the LAST_NAME
                // profile item.
                val builder = JSONBuilder.create()
                builder.putLong(activity.babyId, "baby_id")
                builder.putString("last_name", lastName)
                activity.saveChanges(BabyProfileItem.LAST_NAME, builder.json)
            }
        }
        else if(caseId == 13) {
            // refreshReport builds a listener from the binding and activity, which is invoked at
            // once with the same dialog and button.
            WeeklyReportListActivity.refreshReport(owner as WeeklyReportRefreshDialogBinding, payload as WeeklyReportListActivity).onClick(di, which)
        }
        else if(caseId == 14) {
            val chatDialog = owner as InitChatActivity
            val hostActivity = payload as Activity
            Blaster.logEvent("button_click_forum_click_yes_on_chat_request_premium_dialog",
                ImmutableMap.of("tgt_user_id", "" + chatDialog.counterpart.getGlowId()))
            // The click is logged with the counterpart's id as a string before navigating. The
            // host activity, not the chat dialog, opens the premium screen.
            NativeNavigatorUtil.openPremium(hostActivity, "messaging", "premium chat dialog")
            // dismissAllowingStateLoss closes the dialog even after the host state has been saved,
            // where dismiss would throw.
            chatDialog.dismissAllowingStateLoss()
        }
        else if(caseId == 15) {
            val sender = owner as BlockUserSender
            val callback = payload as OperatorCallback
            Blaster.logEvent("button_click_forum_click_conversation_block_user_confirm",
                ImmutableMap.of("tgt_user_id", "" + sender.targetUid))
            // The block request runs on the IO scheduler and delivers its result on the main
            // thread.
            val observable: Observable<JsonResponse> = sender.groupService.blockUser(sender.targetUid, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // unsubscribes when the chat activity stops
            val boundObservable = BaseActivity.bindUntilEvent(sender.activity, ActivityLifeCycleEvent.STOP, observable)
            // The same callback gets both outcomes, wrapped with 0 for a response and 1 for an
            // error.
            boundObservable.subscribe(OperatorCallbackAction(callback, 0), OperatorCallbackAction(callback, 1) as Action1<Throwable>)
        }
        else {
            // Reached for any caseId outside 0 to 15; the dialog and which are passed through
            // unchanged.
            GLRNStoreKitModule.onPurchaseDialogClick(owner as GLRNStoreKitModule, payload as IapProduct, di, which)
        }
    }
}
