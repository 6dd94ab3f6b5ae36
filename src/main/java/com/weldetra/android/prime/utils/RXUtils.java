package com.weldetra.android.prime.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Scheduler transformers: the work runs on the io scheduler and results come on the main thread. */
public final class RXUtils {
  private RXUtils() {
  }

  public static <T> Observable.Transformer<T, T> applySchedulers() {
    return observable -> observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
    return applySchedulers();
  }

  public static <T> Observable.Transformer<T, T> defaultTransformer() {
    return applySchedulers();
  }

  public static <T> Observable.Transformer<T, T> defaultSchedulers() {
    return applySchedulers();
  }

  public static <T> Observable.Transformer<T, T> util() {
    return applySchedulers();
  }

  /** The merged dispatcher whose call(observable) applies the same io-to-main schedulers. */
  public static Observable.Transformer<Object, Object> dispatcher() {
    return applySchedulers();
  }
}
