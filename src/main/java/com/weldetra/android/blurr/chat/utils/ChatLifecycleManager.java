package com.weldetra.android.blurr.chat.utils;

import com.weldetra.android.chat.ChatManager;

import javax.inject.Inject;

import rx.Observable;

/** Keeps the chat data following the signed-in chat user while a chat host is shown. */
public class ChatLifecycleManager {
  @Inject public ChatManager chatManager;
  public final Source source = new Source();

  public ChatLifecycleManager() {
  }

  /** The chat data source: observing it keeps the relations of the current user up to date. */
  public final class Source {
    public Observable<Object> observe() {
      return chatManager.observeRelations();
    }
  }
}
