package actions;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;

import rx.functions.Action1;

/**
 * Result of InitChatActivity's availability check: kind 0 gets the response, kind 1 the error.
 * An available chat opens the conversation and closes the dialog; otherwise the server's reason is
 * shown.
 */
public final class OnNextAction implements Action1 {
  public final InitChatActivity fragment;
  public final int kind;

  public OnNextAction(InitChatActivity fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override public void call(Object o) {
    if (kind == 0) {
      ConversationsResponse response = (ConversationsResponse) o;
      if (response.getRc() == 0) {
        fragment.openConversation(response);
        fragment.dismissAllowingStateLoss();
      } else {
        fragment.statusText.setText(response.getMessage());
      }
    } else {
      fragment.handleError("#InitChat check availability", (Throwable) o);
    }
  }
}
