/*
 * Turns a stored diaper log into a timeline card, and returns null for any log whose key is not
 * "diaper". For a diaper log it reads the packed valInt value into pee and poo flags, a PooColor
 * and a PooTexture, then joins their localized labels into one content string. The card it returns
 * is a TMLLogDiaperCommon that carries the log's uuid, a day-time header built from its time, and
 * its valText as the note.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogDiaperBuilder(context: Context, baby: Baby): AbsTMLLogBuilder(context, baby) {
    override fun createBabyLog(babyLog: BabyLog): TMLLog? {
        if (babyLog.key != "diaper") {
            return null
        }

        // bits 16-19 flag pee, bits 0-15 flag poo
        val hasPee = (babyLog.valInt and 0xf0000L) > 0L
        // The two masks are checked separately, so a value with bits in both ranges, such as
        // 0x10001, sets both flags: 0x10001 and 0xf0000 gives 0x10000, and 0x10001 and 0xffff
        // gives 1.
        val hasPooed = (babyLog.valInt and 0xffffL) > 0L

        val sb = StringBuilder()
        if (hasPee) {
            sb.append(resources.getString(R.string.peed))
        }

        // The " & " separator is added only when the peed text comes before it, so the result is
        // either peed & pooed or the pooed label alone.
        if (hasPooed) {
            if (hasPee) {
                sb.append(" & ").append(resources.getString(R.string.pooed))
            } else {
                sb.append(resources.getString(R.string.pooed))
            }
        }

        // When neither flag is set, because bits 0-19 are all zero, the clean-diaper label is
        // used, so content always starts with one of the three labels.
        if (!hasPee && !hasPooed) {
            sb.append(resources.getString(R.string.summary_list_diaper_clean))
        }

        val color = PooColor.fromBits(babyLog.valInt)
        val texture = PooTexture.fromBits(babyLog.valInt)

        // Colour and texture share a single ": " separator, and texture gets " & " only after a
        // colour, so an UNKNOWN part is left out rather than shown.
        if (color != PooColor.UNKNOWN) {
            sb.append(": ").append(resources.getString(color.labelRes))
            if (texture != PooTexture.UNKNOWN) {
                sb.append(" & ")
                    .append(resources.getString(texture.labelRes))
            }
        } else if (texture != PooTexture.UNKNOWN) {
            sb.append(": ").append(resources.getString(texture.labelRes))
        }

        // isPee carries the pee flag next to the finished text, and todayNth and
        // todayRemainingLogs are left at their null defaults.
        return TMLLogDiaperCommon(
            isPee = hasPee,
            id = babyLog.uuid,
            type = TMLCardLogType.DIAPER,
            datetime = TimeUtil.dayTimeLabel(babyLog.time),
            content = sb.toString(),
            note = babyLog.valText
        )
    }
}
