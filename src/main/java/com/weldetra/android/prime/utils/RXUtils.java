package com.weldetra.android.prime.utils;

import rx.Observable;

/** Scheduler transformers: the work runs on the io scheduler and results come on the main thread. */
public final class RXUtils {
  private RXUtils() {
  }

  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return com.weldetra.android.trion.utils.RXUtils.ioToMainThread();
  }

  /** The merged dispatcher whose call(observable) applies the same io-to-main schedulers. */
  public static Observable.Transformer<Object, Object> dispatcher() {
    return applySchedulers();
  }
}
