/*
 * Click handler for timeline log cards with two behaviours fixed by which constructor built it: a
 * context menu, or a note's detail screen. Both constructors take the same two values in opposite
 * order, and that order alone sets kind. The menu path inflates one of two menus by card type,
 * attaches a PopupMenuClickListener, shows it and logs an analytics event; the note path acts only
 * for NOTE cards.
 */
package app.timeline.listeners

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import app.ads.PopupMenuClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.NoteDetailActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.PopupMenuUtil
import com.weldetra.log.Blaster

class TimelineCardClickListener : View.OnClickListener {

    private val kind: Int
    private val data: TMLCardLog.TMLLogCardData
    private val owner: TMLCardLog

    // Opens the note detail screen for note cards.
    constructor(data: TMLCardLog.TMLLogCardData, owner: TMLCardLog) {
        this.kind = 1
        this.data = data
        this.owner = owner
    }

    // Shows the card's context menu.
    constructor(dailyLog: TMLCardLog, data: TMLCardLog.TMLLogCardData) {
        this.kind = 0
        this.owner = dailyLog
        this.data = data
    }

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val dailyLog = this.owner
                val context = dailyLog.context
                val popupMenu: PopupMenu = PopupMenuUtil.createPopupMenu(context, view)
                // Activity, play, bath, moment and milestone cards get the moment menu; every
                // other type gets the daily log card menu.
                popupMenu.menuInflater.inflate(
                    (if (setOf(
                            TMLCardLogType.ACTIVITY,
                            TMLCardLogType.ACTIVITY_PLAY,
                            TMLCardLogType.ACTIVITY_BATH,
                            TMLCardLogType.MOMENT,
                            TMLCardLogType.MILESTONE
                        ).contains(this.data.type)
                    ) R.menu.menu_moment else R.menu.menu_daily_log_card),
                    popupMenu.menu
                )
                // Menu item clicks go to PopupMenuClickListener with the card, its data and the
                // menu itself.
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuClickListener(
                        dailyLog,
                        this.data,
                        1,
                        popupMenu
                    )
                )
                popupMenu.show()
                // The event is logged right after the menu is shown, with tracking params built
                // from the card data.
                Blaster.logEvent(
                    "button_click_timeline_context_menu",
                    TMLCardLog.buildTrackingParams(this.data)
                )
            }
            else -> {
                val dailyLog = this.owner
                // Non-note cards ignore the click in this mode.
                if (this.data.type == TMLCardLogType.NOTE) {
                    val context = dailyLog.context
                    val context2 = dailyLog.context
                    // For note cards timelineItem must be a BabyLog, or this cast throws.
                    val babyLog = this.data.timelineItem as BabyLog
                    val editor = this.data.authorName
                    val intent = Intent(context2, NoteDetailActivity::class.java)
                    // The note and its author name travel under the note and editor extras.
                    intent.putExtra("note", babyLog)
                    intent.putExtra("editor", editor)
                    context.startActivity(intent)
                }
            }
        }
    }
}
