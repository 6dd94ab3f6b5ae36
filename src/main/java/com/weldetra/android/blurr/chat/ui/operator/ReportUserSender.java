/*
 * Reports one chat user with a reason: report() logs the confirm event with the target and reason,
 * sends the report on an io thread and passes the outcome to the callback on the main thread. All
 * three fields must be set before report() is called.
 */
package com.weldetra.android.blurr.chat.ui.operator;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import operatorcallback.OperatorCallbackAction;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Reports the chat user targetUid with a reason; the request ends when the activity stops. */
public class ReportUserSender {
  public BaseActivity activity;
  public ChatService chatService;
  public long targetUid;

  public void report(String reason, OperatorCallback callback) {
    // ImmutableMap.of rejects null values, so reason must not be null; the long id becomes a
    // string by concatenation.
    Blaster.logEvent("button_click_forum_click_conversation_report_user_confirm",
        ImmutableMap.of("tgt_user_id", "" + targetUid, "reason", reason));
    chatService.reportChatUser(targetUid, reason)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<JsonResponse>bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(new OperatorCallbackAction(callback, 2), new OperatorCallbackAction(callback, 3));
  }
}
