/*
 * Supplies a reusable Rx transformer for compose. It subscribes on the I/O scheduler and delivers
 * emissions on the Android main thread.
 */
package com.weldetra.android.trion.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RXUtils {

  public static <T> Observable.Transformer<T, T> ioToMainThread() {
    return new Observable.Transformer<T, T>() {
      @Override public Observable<T> call(Observable<T> tObservable) {
        return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }
}
