/*
 * Converts a stored Milestone into a TMLLogMoment. It overrides createMilestoneLog rather than
 * createBabyLog, so it has no key check and always returns a card. It parses the milestone date
 * and the baby's birthday to compute the age label. For milestones, the data manager supplies the
 * icon and, when there is a reference id, the description. Plain moments get no icon and empty
 * content.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

class TMLLogMomentBuilder(
    context: Context,
    baby: Baby,
    private val milestoneDataManager: MilestoneDataManager,
) : AbsTMLLogBuilder(context, baby) {

    override fun createMilestoneLog(milestone: Milestone): TMLLog {
        val babyBday = SimpleDate.parse(baby.birthday)
        val date = SimpleDate.parse(milestone.dateLabel)
        val datetime = TimeUtil.dayTimeLabel(milestone.time)
        val agePair = TimeUtil.birthdayLabel(
            context,
            date,
            babyBday
        )
        val isMilestone = milestone.isMilestone
        // The generic ic_milestones icon is swapped for ic_logtype_milestone, and any other
        // resource id is kept.
        val icon = if (isMilestone) {
            milestoneDataManager.getMilestoneIconRes(milestone.milestoneReferenceId)
                .let { icon -> if (icon == R.drawable.ic_milestones) R.drawable.ic_logtype_milestone else icon }
        } else {
            null
        }

        val content = if (isMilestone) {
            // A reference id of 0 uses the milestone's own title, with null becoming empty. Any
            // other id asks the data manager for a description, naming the baby by firstName or
            // the literal Baby.
            if (milestone.milestoneReferenceId == 0L) {
                milestone.title.orEmpty()
            } else {
                milestoneDataManager.getMilestoneDescription(
                    milestone.milestoneReferenceId,
                    baby.firstName ?: "Baby"
                )
            }
        } else {
            ""
        }

        val desc = milestone.content
        // A null photo list or location becomes an empty value, and an icon id of 0 becomes null,
        // so moments and zero-icon milestones both show no icon.
        return TMLLogMoment(
            id = milestone.uuid,
            datetime = datetime,
            content = content,
            desc = desc,
            agePair = agePair,
            picList = milestone.picList ?: emptyList(),
            location = milestone.location ?: "",
            icon = icon.takeIf { it != 0 },
            isMilestone = isMilestone,
            type = if (isMilestone) TMLCardLogType.MILESTONE else TMLCardLogType.MOMENT
        )
    }
}
