/*
 * Looks up developmental milestones by reference id from the config read by MilestoneConfig. Each
 * milestone is cached together with its category and stage in a map that is filled on first
 * lookup. findMilestone and findStage trigger that load, and the icon and description helpers go
 * through findMilestone.
 */
package com.weldetra.android.baby.ui.newhome.datamanager

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.baby.R
import com.weldetra.android.baby.file.MilestoneConfig

class MilestoneDataManager(private val context: Context) {

  /**
   * Keyed by referenceId, so when two milestones share an id, the one loaded last wins.
   */
  private val milestoneLevels = linkedMapOf<Long, MilestoneWithUpperLevel>()

  data class MilestoneWithUpperLevel(val milestone: MilestoneConfig.DevelopmentalMileStone,
      val category: MilestoneConfig.DevelopmentalCategory,
      val stage: MilestoneConfig.DevelopmentalStage)

  fun findMilestone(referenceId: Long): MilestoneConfig.DevelopmentalMileStone? {
    // Emptiness doubles as the loaded flag, so an empty config is read again on every lookup.
    if (milestoneLevels.isEmpty()) {
      loadMilestones()
    }
    return milestoneLevels[referenceId]?.milestone
  }

  fun getMilestoneIconRes(referenceId: Long): Int {
    // This is a plain let, not ?.let, so an unknown id gives a null name and falls through to the
    // default icon. getIdentifier returns 0 when no drawable has that name.
    return findMilestone(referenceId)?.icon.let { microIconName ->
      if (!TextUtils.isEmpty(microIconName)) {
        context.resources.getIdentifier(microIconName, "drawable", context.packageName)
      } else {
        R.drawable.ic_milestones
      }
    }
  }

  fun findStage(referenceId: Long): MilestoneConfig.DevelopmentalStage? {
    if (milestoneLevels.isEmpty()) {
      loadMilestones()
    }
    return milestoneLevels[referenceId]?.stage
  }

  fun getMilestoneDescription(referenceId: Long, babyName: String): String {
    // Replaces the placeholder with the name; an unknown id or a null template gives "".
    return findMilestone(referenceId)?.templates?.replace("{{ baby_name }}",
        babyName) ?: ""
  }

  private fun loadMilestones() {
    MilestoneConfig(context).load().forEach { stage ->
      stage.categories.forEach { category ->
        category.milestones.forEach { milestone ->
          milestoneLevels[milestone.referenceId] = MilestoneWithUpperLevel(milestone, category,
              stage)
        }
      }
    }
  }

}
