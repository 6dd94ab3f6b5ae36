/*
 * Deletes a baby's milestone by building one DELETE Change and handing it to LocalClient.
 */
package com.weldetra.android.baby.logic;

import android.text.TextUtils;

import com.weldetra.android.baby.util.JSONBuilder;
import com.google.common.base.Preconditions;

public class MilestoneLogic {
  public final LocalClient localClient;

  public MilestoneLogic(LocalClient localClient) {
    this.localClient = localClient;
  }

  public final void deleteMilestone(long babyId, String uuid) {
    // A null or empty uuid, or a babyId of 0, throws IllegalArgumentException before anything is
    // built.
    Preconditions.checkArgument(!TextUtils.isEmpty(uuid));
    Preconditions.checkArgument(babyId != 0);

    JSONBuilder builder = JSONBuilder.create();
    builder.putString("uuid", uuid);

    Change[] changes = new Change[1];
    Change.Builder changeBuilder = new Change.Builder();
    changeBuilder.operation = Operation.DELETE;
    changeBuilder.parent = new BabyParent(babyId);
    changeBuilder.key = "BabyMilestone";
    // Applied, this appends {"uuid":...} to babies[..].BabyMilestone.remove, since DELETE's value
    // is "remove".
    changeBuilder.value = builder.json;
    changes[0] = changeBuilder.build();
    localClient.handleBlocking(changes);
  }
}
