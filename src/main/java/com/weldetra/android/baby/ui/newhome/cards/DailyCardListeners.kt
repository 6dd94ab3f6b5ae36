package com.weldetra.android.baby.ui.newhome.cards

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.baby.listener.DialogDismissListener
import app.timeline.listeners.DateTimeDialogClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil
import com.weldetra.android.baby.ui.profile.ArticleLibraryActivity

/** The daily log card's view-more: shows the whole description and hides the button. */
class DailyLogViewMoreListener(private val card: DailyLogCard, private val check: Runnable) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.findViewById<TextView>(R.id.logDesc).maxLines = Int.MAX_VALUE
    card.findViewById<TextView>(R.id.logViewMore).visibility = View.GONE
  }
}

/**
 * The daily log card's more button: the log card menu. Symptom, medicine and teething logs are
 * edited in the card's date and time dialog; a growth card deletes all its logs.
 */
class DailyLogMenuListener(private val data: DailyLogCard.DailyLogCardData, private val card: DailyLogCard) : View.OnClickListener {
  override fun onClick(v: View) {
    val log = data.cardData[0]
    val uuids = (data as? DailyLogCard.GrowthCardData)?.logUUIDs ?: listOf(log.uuid)
    showLogCardMenu(v, log, uuids) { babyLog ->
      when (babyLog.key) {
        "symptom", "teething" -> card.showEnterTimeDialog(babyLog, R.string.date_hint, R.string.time_hint)
        "medicine" -> card.showEnterTimeDialog(babyLog, R.string.medicine_date_hint, R.string.medicine_time_hint)
        else -> return@showLogCardMenu false
      }
      true
    }
  }
}

/** OK of the card's date and time dialog: saves the new time when it changed and is valid. */
class DailyLogTimeOkListener(binding: DialogEnterTimeBinding, log: BabyLog, helper: BabyLogHelper, card: DailyLogCard) :
    DialogInterface.OnClickListener by DateTimeDialogClickListener(binding, log, helper, card.context, 2)

/** Share button of an activity log: shares its text and first photo. */
class DailyLogShareListener(private val card: DailyLogCard, private val data: DailyLogCard.DailyLogCardData, private val log: BabyLog) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    MomentMenuUtil.showShareMenu(card.context, data.content[0], log.valText, false, log.picList.firstOrNull(), log.uuid)
  }
}

/** Cancel of the card's date and time dialog. */
object DailyLogTimeCancel {
  val listener: DialogInterface.OnClickListener = DialogDismissListener(0)
}

/** The daily article card opens the article library. */
object DailyArticleCardClick {
  val listener = View.OnClickListener { v -> v.context.startActivity(Intent(v.context, ArticleLibraryActivity::class.java)) }
}
