/*
 * Blocks one community user from a chat screen: block() logs the confirm event, sends the block
 * request on an io thread and passes the outcome to the callback on the main thread. All three
 * fields must be set before block() is called.
 */
package com.weldetra.android.blurr.chat.ui.operator;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import operatorcallback.OperatorCallbackAction;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Blocks the community user targetUid; the request ends when the activity stops. */
public class BlockUserSender {
  public BaseActivity activity;
  public GroupService groupService;
  public long targetUid;

  /**
   * The response goes to the first OperatorCallbackAction and any error to the second.
   */
  public void block(OperatorCallback callback) {
    Blaster.logEvent("button_click_forum_click_conversation_block_user_confirm",
        ImmutableMap.of("tgt_user_id", "" + targetUid));
    groupService.blockUser(targetUid, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<JsonResponse>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new OperatorCallbackAction(callback, 0), new OperatorCallbackAction(callback, 1));
  }
}
