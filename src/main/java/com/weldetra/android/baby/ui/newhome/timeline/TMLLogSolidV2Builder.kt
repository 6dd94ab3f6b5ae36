/*
 * Builds the structured solids log from a "feed_solids_v2" record. It loads the baby's solid menu,
 * parses the record into feed records using that menu and Gson, and adds a reaction phrase and
 * icon. Records with other keys give null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.di.Injection
import com.google.gson.Gson

import java.util.Locale
import javax.inject.Inject

internal class TMLLogSolidV2Builder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {

  @Inject
  lateinit var gson: Gson

  @Inject
  lateinit var solidMenuFactory: SolidMenuFactory

  /**
   * Injection runs in init so that gson and solidMenuFactory are set before createBabyLog reads
   * them. Reading either one before injection throws, because both are lateinit.
   */
  init {
    Injection.inject(context, this)
  }

  override fun createBabyLog(babyLog: BabyLog): TMLLog? {
    if (babyLog.key == "feed_solids_v2") {

      // The menu is fetched again for every record this builder handles.
      val menu = solidMenuFactory.getSolidMenuSync(babyLog.babyId, true)

      val feedRecord = SolidFeedViewModel.FeedRecord.fromBabyLog(babyLog, menu, gson)

      val subjectRes = if (baby.gender == "F") R.string.subject_she else R.string.subject_he
      var subject = context.getString(subjectRes)

      // Unlike TMLLogSolidBuilder, this builder raises the pronoun's first letter to title case.
      // An empty string is left as is.
      if (subject.isNotEmpty()) {
        val first = subject[0]
        subject =
            (if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()) + subject.substring(
                1)
      }

      val reactionCode = babyLog.data1.toInt()
      val reactionText = Reaction.getLabel(reactionCode, context).lowercase(Locale.getDefault())
      // A code that matches no Reaction gives a null reaction, so both the phrase and the icon id
      // stay null.
      val reaction = Reaction.fromBit(reactionCode)
      val iconText =
          reaction?.let { context.getString(R.string._space_, subject, reactionText) } ?: null
      val reactionResId: Int? = reaction?.iconRes

      return TMLLogSolidV2(
          id = babyLog.uuid,
          datetime = TimeUtil.dayTimeLabel(babyLog.time),
          desc = iconText,
          feedRecords = feedRecord,
          reactionResId = reactionResId
      )
    }
    return null
  }
}
