package com.weldetra.android.blurr.chat.utils;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.ChatManager;

import javax.inject.Inject;

import rx.Observable;

/** Keeps the chat data following the signed-in chat user while a chat host is shown. */
public class ChatLifecycleManager {
  @Inject public ChatManager chatManager;
  public final Source source = new Source();

  public ChatLifecycleManager() {
  }

  /**
   * The chat data source: observing it keeps the relations of the current user up to date. It
   * waits for the chat sign-in and moves to the next user on each later sign-in.
   */
  public final class Source {
    public Observable<Object> observe() {
      return AuthenticationHandler.observeAuthentication()
          .switchMap(uid -> chatManager.observeRelations());
    }
  }
}
