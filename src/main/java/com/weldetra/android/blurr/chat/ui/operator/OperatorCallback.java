package com.weldetra.android.blurr.chat.ui.operator;

/** Told how a report or block request on a chat user ended. */
public abstract class OperatorCallback {
  public abstract void onSuccess();

  public abstract void onError(Throwable e);
}
