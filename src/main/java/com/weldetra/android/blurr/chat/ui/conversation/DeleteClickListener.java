/*
 * Handles a tap on a conversation row's delete button. It starts ChatManager.deleteConversation
 * for the row's user, shows a success toast on completion or a network-error toast on failure,
 * snaps a swiped row back to rest, and logs an analytics event carrying the user's raw uid. The
 * reset and the log run right after the request is started, without waiting for its result.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.view.View;
import android.widget.Toast;

import com.weldetra.android.baby.R;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import rx.Subscriber;

class DeleteClickListener extends OnSingleClickListener {
  public final User user;
  public final RoomAdapter adapter;
  public final RoomAdapter.ViewHolder holder;

  public DeleteClickListener(RoomAdapter adapter, User user, RoomAdapter.ViewHolder vh) {
    this.adapter = adapter;
    this.user = user;
    this.holder = vh;
  }

  @Override public void onSingleClick(View v) {
    ChatManager.deleteConversation(user.getEntityId())
        .subscribe(new Subscriber() {
          @Override public void onCompleted() {
            Toast.makeText(adapter.context, R.string.conversation_deleted, Toast.LENGTH_LONG)
                .show();
          }

          @Override public void onError(Throwable throwable) {
            Toast.makeText(adapter.context, R.string.common_network_error, Toast.LENGTH_LONG)
                .show();
            throwable.printStackTrace();
          }

          // Emitted items are ignored; only completion or error decide which toast appears.
          @Override public void onNext(Object o) {

          }
        });
    // A nonzero offset means the row is swiped open; the running animation is cancelled first so
    // it cannot move the row again after the translation is reset to 0.
    if (holder.offset != 0) {
      holder.swipeView.animate()
          .cancel();
      holder.offset = 0;
      holder.swipeView.setTranslationX(0.0F);
    }
    Blaster.logEvent("button_click_forum_click_conversation_delete",
        ImmutableMap.of("tgt_user_id", user
            .getRawUid()));
  }

}
