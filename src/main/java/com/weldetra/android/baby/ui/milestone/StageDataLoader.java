/*
 * Builds the flat list that StagePage shows for one developmental stage: each category that has
 * milestones, followed by its milestones wrapped in MilestoneWithState. The stage is picked by due
 * month. Each milestone is linked to the stored MilestoneView whose reference id matches, and is
 * marked checked when its reference id equals selectedId.
 */
package com.weldetra.android.baby.ui.milestone;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalCategory;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalMileStone;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalStage;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.ui.widget.BaseListAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for developmental milestones, categories in a stage
 */
public class StageDataLoader extends BaseListAsyncTaskLoader{

  public final int dueMonth;
  public final MilestoneConfig config;
  public final BabyReader reader;
  public final long selectedId;

  public StageDataLoader(FragmentActivity activity, BabyReader reader,
      MilestoneConfig config, int dueMonth, long selectedId) {
    super(activity);
    this.config = config;
    this.reader = reader;
    this.dueMonth = dueMonth;
    this.selectedId = selectedId;
  }

  @Override public List<Object> loadInBackground() {
    DevelopmentalStage[] developmentalStages = config.getStages();
    DevelopmentalStage developmentalStage = null;
    for (DevelopmentalStage item : developmentalStages) {
      if (item.getDueMonth() == dueMonth) {
        developmentalStage = item; break;
      }
    }

    // A due month with no matching stage makes the load fail rather than return an empty list.
    if (developmentalStage == null) {
      throw new IllegalStateException("Cannot find the corresponding due month");
    }

    List<MilestoneView> seenMilestones = reader.getMilestones();
    List<MilestoneView> referencedMilestones = new ArrayList<MilestoneView>(seenMilestones.size());

    for (MilestoneView milestone: seenMilestones) {
      // Views with reference id 0 are left out, so they never attach to a milestone.
      if (milestone.getMilestoneReferenceId() != 0) referencedMilestones.add(milestone);
    }

    List<Object> list = new ArrayList<>();

    for (DevelopmentalCategory category : developmentalStage.getCategories()) {
      DevelopmentalMileStone[] milestones = category.getMilestones();
      // Categories whose milestone array is null or empty are skipped, header and all. For
      // example, category A with two milestones, B with none and C with one give A, a1, a2, C, c1.
      if (milestones != null && milestones.length > 0) {
        list.add(category);
        for (DevelopmentalMileStone milestone : milestones) {
          final MilestoneWithState dm = new MilestoneWithState(milestone);
          // There is no break, so when several views share a reference id the last one in reader
          // order wins.
          for (MilestoneView seenMilestone : referencedMilestones) {
            if (seenMilestone.getMilestoneReferenceId() == milestone.getReferenceId()) {
              dm.milestoneView = seenMilestone;
            }
          }
          if (dm.getReferenceId() == selectedId) {
            dm.checked = true;
          }
          list.add(dm);
        }
      }
    }

    return list;
  }
}
