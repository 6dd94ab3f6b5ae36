/*
 * Retrofit interface for two log endpoints: one posts a single link as a form field, the other
 * posts grouped log records as a JSON body.
 */
package com.weldetra.android.baby.rest;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface LogAPI {
  @FormUrlEncoded
  @POST("logs/link")
  Observable<JsonDataResponse<JsonObject>> pushLink(@Field("link") String link);

  /**
   * The length goes in a separate log_length header, not inside the body map.
   */
  @POST("logs/sync")
  Observable<JsonObject> syncLog(@Body Map<String, List<Map<String, String>>> data,
                                   @Header("log_length") int length);
}
