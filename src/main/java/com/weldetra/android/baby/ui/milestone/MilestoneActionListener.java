/*
 * Handles taps in a milestone's item menu and in the delete confirmation dialog that the menu
 * opens. A menu tap either opens CreationActivity with the milestone's MilestoneView for editing,
 * or shows a dialog whose OK button is a second listener of type 1. That second listener runs
 * MilestoneShareCall off the main thread and reports back to the StagePage. Both menu actions log
 * an analytics event keyed by the milestone's reference id.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.log.Blaster;

import app.handlers.ActionRouter;
import app.player.events.MultiEvent;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click listener for milestone dialogs:
 *  type 0: item menu, item 0 unchecks (asks to confirm the deletion), item 1 opens the editor
 *  other types: confirmed deletion
 */
public final class MilestoneActionListener implements DialogInterface.OnClickListener {
  /**
   * For type 0 this holds a StagePage.MilestoneAdapter; for any other type a StagePage. The cast in
   * each branch throws ClassCastException if the type and target do not match.
   */
  public final Object target;
  public final Object payload;
  /**
   * Only 0 selects the menu branch. Every other value, including the 1 used for the confirmation
   * dialog, takes the deletion branch.
   */
  public final int type;
  public MilestoneActionListener(int type, Object target, Object payload) {
    this.target  = target;
    this.payload = payload;
    this.type = type;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (type) {
      case 0: {
        HashMap<String, String> params = new HashMap<>();
        MilestoneWithState state = (MilestoneWithState) payload;
        params.put("milestone_id", String.valueOf(state.milestone.getReferenceId()));
        StagePage.MilestoneAdapter adapter = (StagePage.MilestoneAdapter) target;
        // which is the tapped menu index: 0 unchecks and 1 edits. Any higher index fails both
        // tests and returns with no action and no logging.
        if (which != 0) {
          if (which == 1) {
            MilestoneView milestoneView = state.milestoneView;
            StagePage page = adapter.stagePage;
            FragmentActivity activity = page.getActivity();
            Intent intent = new Intent(activity, CreationActivity.class);
            intent.putExtra("keyMilestone", milestoneView);
            page.startActivityForResult(intent, 10003);
            Blaster.logEvent("button_click_milestone_edit", params);
          }
        } else {
          final Fragment stagePage = adapter.stagePage;
          FragmentActivity activity = stagePage.getActivity();
          // The fragment may be detached, so getActivity can return null. In that case no dialog
          // appears, but the uncheck event below is still logged.
          if (activity != null) {
            // The positive listener gets the StagePage as its target, so the default branch's
            // StagePage cast succeeds. The negative button has no listener and only dismisses the
            // dialog.
            new AlertDialog.Builder(activity).setMessage(R.string.milestone_delete_msg)
              .setPositiveButton(R.string.normal_ok, new MilestoneActionListener(1, stagePage, state))
              .setNegativeButton(R.string.common_cancel, null).show();
          }
          Blaster.logEvent("button_click_milestone_uncheck", params);
        }
        return;
      }
      default: {
        StagePage page = (StagePage) target;
        MilestoneWithState state = (MilestoneWithState) payload;
        MilestoneView milestoneView = state.milestoneView;
        // Deletion proceeds only when a MilestoneView exists and its uuid is non-empty; otherwise
        // the tap does nothing.
        if (!TextUtils.isEmpty(milestoneView != null ? milestoneView.getUuid() : null)) {
          // defer creates the call only when subscribed. The work runs on the IO scheduler,
          // results reach ActionRouter(page, 7) on the main thread, and errors go to
          // MultiEvent(10).
          Observable.defer((rx.functions.Func0) new MilestoneShareCall(1, page, state)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ActionRouter(page, 7), new MultiEvent(10));
        }
        return;
      }
    }
  }
}
