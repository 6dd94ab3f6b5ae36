/*
 * A dialog that checks whether chat with one participant is available and then opens the message
 * screen. showInitChat puts the participant in the arguments, and onCreateView reads it back into
 * counterpart. onViewCreated then queries ChatService on the io scheduler and delivers the result
 * on the main thread. openConversation reuses a known relation for the participant, or builds a
 * room from both client tokens, and starts MessageActivity with the room and user.
 */
package com.weldetra.android.blurr.chat.ui.gating;

import actions.OnNextAction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.blurr.R;
import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.trion.base.BaseDialogFragment;
import com.weldetra.android.trion.base.FragmentLifeCycleEvent;
import com.weldetra.android.trion.rx.RetrofitException;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InitChatActivity extends BaseDialogFragment {
  @Inject public ChatService chatService;
  @Inject public BuildInfo buildInfo;

  public TextView statusText;
  public BlurrParticipant counterpart;

  /**
   * lastStepSentKey is stored under last_step_key next to the participant, and the dialog is shown
   * under the tag InitChatActivity.
   */
  public static void showInitChat(FragmentActivity targetActivity, BlurrParticipant participant,
      int lastStepSentKey) {
    Bundle data = new Bundle();
    data.putParcelable("key_counterpart", participant);
    data.putInt("last_step_key", lastStepSentKey);
    InitChatActivity dialogFragment = new InitChatActivity();
    dialogFragment.setArguments(data);

    dialogFragment.show(targetActivity.getSupportFragmentManager(), "InitChatActivity");
  }

  @Override public void onAttach(@NonNull Context context) {
    // Injection runs before super.onAttach, so chatService and buildInfo are set before any later
    // callback reads them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.blurr_init_chat, container, false);
    statusText = view.findViewById(R.id.status_text);

    Bundle arguments = getArguments();
    // With no arguments, counterpart stays null and onViewCreated fails on getGlowId, so the
    // dialog must be created through showInitChat.
    if (arguments != null) {
      counterpart = arguments.getParcelable("key_counterpart");
    }
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    long counterpartId = counterpart.getGlowId();

    Observable<ConversationsResponse> observable = chatService.checkChatAvailability(counterpartId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

    // Unsubscribes once the fragment reaches STOP
    Observable<ConversationsResponse> transformed =
        (Observable<ConversationsResponse>) getObservableTransformerFromLifeCycleEvent(FragmentLifeCycleEvent.STOP)
            .call(observable);

    // In RxJava's subscribe(onNext, onError), the first action receives the availability response
    // and the second receives any error.
    transformed.subscribe(new OnNextAction(this, 0), new OnNextAction(this, 1));
  }

  /**
   * Opens the conversation with the counterpart once chat is available: the room of the relation
   * with them when the chat list knows one, else their room named by both client tokens.
   */
  public void openConversation(ConversationsResponse response) {
    ChatManager chatManager = BabyApplication.get(getContext()).chatManagerProvider.get();
    Relation room = null;
    User user = null;
    // The relation list is locked while it is scanned, so other code holding the same lock cannot
    // change it mid-loop. The first relation whose user's rawUid equals the counterpart's glow id
    // wins.
    synchronized (chatManager.relations) {
      for (Relation relation : chatManager.relations) {
        User known = chatManager.getUser(relation.targetUserId);
        if (known != null && known.rawUid == counterpart.getGlowId()) {
          room = relation;
          user = known;
          break;
        }
      }
    }
    if (room == null) {
      String token = String.valueOf(counterpart.getGlowId());
      // The loop has no break, so the last participant with a matching glow id supplies the token;
      // if none matches, the glow id as text is kept.
      for (BlurrParticipant participant : response.participants) {
        if (participant.getGlowId() == counterpart.getGlowId()) {
          token = participant.getId();
        }
      }
      String mine = String.valueOf(response.getMyClientToken());
      room = new Relation();
      room.targetUserId = token;
      // The two tokens are compared as strings, so both sides build the same id whatever their
      // order. For example, mine "9" and token "10" give "10_9", because "1" sorts before "9".
      room.roomId = mine.compareTo(token) < 0 ? mine + "_" + token : token + "_" + mine;
      room.status = 3L;
      // The user is filled from the counterpart's own fields, with entityId set to the same token
      // as the room's target.
      user = new User();
      user.entityId = token;
      user.rawUid = counterpart.getGlowId();
      user.firstName = counterpart.getName();
      user.profileImage = counterpart.getAvatarUrl();
    }
    Intent intent = new Intent(getContext(), MessageActivity.class);
    intent.putExtra("room", room);
    intent.putExtra("target_user", user);
    startActivity(intent);
  }

  public void handleError(String actionMessage, Throwable error) {
    // A RetrofitException is absorbed here; any other throwable is rethrown as an
    // IllegalStateException carrying its message.
    if (error instanceof RetrofitException) {
      buildInfo.getClass();
    } else {
      throw new IllegalStateException("Unhandled throwable " + error.getMessage());
    }
  }
}
