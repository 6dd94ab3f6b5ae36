package com.weldetra.android.prime.sticker;

import rx.functions.Action1;

/**
 * Used as onError, this keeps failed streams from throwing.
 */
public final class ErrorHandlerAction implements Action1<Throwable> {
  public final int code;

  public ErrorHandlerAction(int code) {
    this.code = code;
  }

  @Override
  public void call(Throwable error) {
    // Errors are ignored; the code only tells which subscription this handler belongs to.
  }
}
