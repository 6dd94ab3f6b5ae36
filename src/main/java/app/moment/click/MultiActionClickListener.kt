/*
 * Serves as one click listener for several unrelated screens. kind chooses the action, and target,
 * item and position supply its inputs. Each branch casts target and item to the types its kind
 * expects, so a listener built with mismatched objects throws ClassCastException at click time.
 * The actions open the moment gallery, open a weekly report, add a chat contact, launch a share
 * target, toggle a topic checkbox, or post a video menu event.
 */
package app.moment.click

import android.view.View
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.report.WeeklyReportActivity
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.log.Blaster
import ui.clicks.ContactResultHandler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// kind selects the action; target and item hold the objects that action works on
class MultiActionClickListener(
    val target: Any, val position: Int, val item: Any, val kind: Int
) : View.OnClickListener {

    /**
     * Takes item before position but fills the same fields as the primary constructor.
     */
    constructor(target: Any, item: Any, position: Int, kind: Int) : this(target, position, item, kind)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                ((target as MomentDetailActivity)).run {
                    this@run.startActivity(
                        MomentsGalleryActivity.createIntent(this, item as Milestone, momentTitle ?: "", titleIconRes, this.babyPref.getBabyId(0L)).apply {
                            putExtra("key.position", position)
                        }
                    )
                }
            }
            1 -> {
                ((target as WeeklyReportModel)).run model@{
                    // Clearing happens before notifyItemChanged so the rebind of that row sees the
                    // cleared state; the report then opens for this model's week.
                    clearNew()
                    (item as WeeklyReportListActivity).run {
                        listAdapter.notifyItemChanged(position)
                        startActivity(
                            WeeklyReportActivity.createIntent(this, "weekly_report", this@model.week, babyId)
                        )
                    }
                }
                Blaster.logEvent("button_click_weekly_report_choose_one_week", null)
            }
            2 -> {
                ((target as ContactActivity)).run {
                    // The add request runs on the IO scheduler, reports on the main thread and is
                    // dropped when the activity stops. Handler 2 receives the result and handler 3
                    // receives errors.
                    BaseActivity.bindUntilEvent(this, ActivityLifeCycleEvent.STOP,
                        chatService.addContact((item as BlurrUiConversationItem).participant.glowId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(
                            ContactResultHandler(this, 2),
                            ContactResultHandler(this, 3))
                    // The row is inserted right away, without waiting for the request's result.
                    adapter.apply {
                        // A position inside the list inserts there and anything else appends. For
                        // example, with 3 items, position 1 inserts at index 1, while position 3
                        // or -1 lands at index 3.
                        if (position in 0 until items.size) {
                            items.add(position, (item as BlurrUiConversationItem))
                            notifyItemInserted(position)
                        } else {
                            items.add((item as BlurrUiConversationItem))
                            notifyItemInserted(items.size - 1)
                        }
                    }
                }
            }
            3 -> {
                ((target as TopicShareSheet.AppAdapter)).apply {
                    val sheet = item as TopicShareSheet
                    val intent = items[position].intent
                    context.startActivity(intent)
                    // The sheet closes after the tapped row's intent is started, allowing state
                    // loss so it can close even after state has been saved.
                    sheet.dismissAllowingStateLoss()
                }
            }
            4 -> {
                ((target as ChooseTopicActivity.TopicAdapter.ViewHolder)).run {
                    // The state is read before any change. An unchecked box becomes checked only
                    // if onCheck accepts the topic, while a checked box is always unchecked after
                    // onUncheck.
                    val checked = binding.checkBox.isChecked
                    val view = binding.checkBox

                    ((item as ChooseTopicActivity.TopicAdapter)).run {
                        if (!checked) {
                            if (onCheck(dataList[position])) {
                                view.isChecked = true
                            }
                        } else {
                            onUncheck(dataList[position])
                            view.isChecked = false
                        }
                    }
                }
            }
            else -> {
                ((target as DailyMotionVideo)).run {
                    // The click is not handled here; it is posted on the Train bus with the video,
                    // its position, the MENU action and the menu button view.
                    Train.getInstance().post(DailyMotionVideoListActionEvent(
                        this,
                        position,
                        VideoListActionType.MENU,
                        ((item as DailyMotionVideoItemBinding)).menuButton
                    ))
                }
            }
        }
    }

}
