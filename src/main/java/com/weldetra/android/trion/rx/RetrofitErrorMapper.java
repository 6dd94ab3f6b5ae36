/*
 * Converts any error from a Retrofit RxJava call into a RetrofitException marked HTTP, NETWORK or
 * UNEXPECTED, and re-emits it as an Observable error, so subscribers see one exception type that
 * carries the originating Call. RxCallAdapterWrapper passes it to onErrorResumeNext.
 */
package com.weldetra.android.trion.rx;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public final class RetrofitErrorMapper implements Func1 {
  public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;
  public final Call retrofitCall;

  public RetrofitErrorMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper, Call retrofitCall) {
    this.wrapper = wrapper;
    this.retrofitCall = retrofitCall;
  }

  @Override
  public Object call(Object o) {
    final Call call = retrofitCall;
    RetrofitException exception = null;
    final Throwable throwable = (Throwable) o;
      // The message becomes code plus reason, such as "404 Not Found", and the Response is kept so
      // its body can be inspected later.
      if (throwable instanceof HttpException) {
      final HttpException httpException = (HttpException) throwable;
      Response response = httpException.response();
        exception = new RetrofitException(response.code() + " " + response.message(), httpException,
            RetrofitException.Kind.HTTP, call, response);
    } else if (throwable instanceof IOException) {
      final IOException ioException = (IOException) throwable;
        exception = new RetrofitException(ioException.getMessage(), ioException,
            RetrofitException.Kind.NETWORK, call, null);
    } else {
        exception = new RetrofitException(throwable.getMessage(), throwable,
            RetrofitException.Kind.UNEXPECTED, call, null);
    }

    return Observable.error(exception);
  }
}
