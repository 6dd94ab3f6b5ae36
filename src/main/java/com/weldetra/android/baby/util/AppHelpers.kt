package com.weldetra.android.baby.util

import android.os.Bundle
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The app's own helpers that the minifier had placed in an androidx package, written from their
 * callers.
 */
object AppHelpers {
  /** One-entry bundle of initial props for a React Native page, e.g. ("url", "/notification"). */
  @JvmStatic
  fun singleStringBundle(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }

  /** The request runs on the io scheduler and its result comes on the main thread. */
  @JvmStatic
  fun ioToMain(source: Observable<*>, unused: Observable<*>?): Observable<*> =
    source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

  /** A whole amount followed by its unit, e.g. 120 and "ml" give "120ml". */
  @JvmStatic
  fun amountWithUnit(value: Int, unit: String): String = "$value$unit"
}
