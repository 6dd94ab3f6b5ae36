/*
 * Holds two Rx helpers: a transformer that subscribes on the IO scheduler and delivers on the
 * Android main thread, and a converter from Gson objects to org.json objects.
 */
package com.weldetra.android.baby.util;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RXUtil {

  /**
   * Convenience method for applying a common Schedulers configuration
   */
  public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> tObservable) {
        return tObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Transform GSON JSON object into org JSON
   */
  public static JSONObject toOrgJson(JsonObject json) {
    try {
      // Converts by serializing the object to text and parsing it again, so the result shares no
      // state with the input. A parse failure becomes an IllegalStateException that carries the
      // JSON text.
      return new JSONObject(json.toString());
    } catch (JSONException e) {
      throw new IllegalStateException("Invalid JSON data: " + json.toString());
    }
  }
}
