package com.weldetra.android.trion.rx;

import retrofit2.Call;
import retrofit2.Response;

/** A failed Retrofit call, tagged with what kind of failure it was. */
public class RetrofitException extends RuntimeException {

  public enum Kind {
    /** An IOException while talking to the server. */
    NETWORK,
    /** A non-2xx HTTP status. */
    HTTP,
    /** Anything else. */
    UNEXPECTED
  }

  public final Kind kind;
  public final Call call;
  public final Response response;

  public RetrofitException(String message, Throwable exception, Kind kind, Call call,
      Response response) {
    super(message, exception);
    this.kind = kind;
    this.call = call;
    this.response = response;
  }

  public Kind getKind() {
    return kind;
  }

  public Response getResponse() {
    return response;
  }
}
