/*
 * A Retrofit CallAdapter.Factory that hands adapter creation to the standard RxJava factory, then
 * wraps each adapter so every Observable, Single or Completable it produces sends failures through
 * RetrofitErrorMapper. Register the instance returned by create with the Retrofit builder.
 */
package com.weldetra.android.trion.rx;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

  public final RxJavaCallAdapterFactory rxJavaAdapterFactory;

  private RxErrorHandlingCallAdapterFactory() {
    rxJavaAdapterFactory = RxJavaCallAdapterFactory.create();
  }

  public static RxErrorHandlingCallAdapterFactory create() {
    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(@NonNull Type returnType,
                               @NonNull Annotation[] annotations,
                               @NonNull Retrofit retrofit) {
    CallAdapter adapter = rxJavaAdapterFactory.get(returnType, annotations, retrofit);

    // Null tells Retrofit this factory cannot handle the return type, so Retrofit moves on to the
    // next registered factory.
    if (adapter == null) return null;
    return new RxCallAdapterWrapper<>(retrofit, adapter);
  }

  public static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {

    public final CallAdapter<R, Object> adapter;

    public RxCallAdapterWrapper(Retrofit retrofit, @NonNull CallAdapter<R, Object> adapter) {
      this.adapter = adapter;
    }

    @Override
    public Type responseType() {
      return adapter.responseType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(@NonNull final Call<R> call) {

      // Single and Completable results are mapped through an Observable and converted back.
      Object result = adapter.adapt(call);
      // The mapper emits an Observable error, so Single and Completable results need the
      // Observable form before onErrorResumeNext can apply it.
      if (result instanceof Single) {
        return ((Single<?>) result).toObservable()
            .onErrorResumeNext(new RetrofitErrorMapper(this, call)).toSingle();
      }
      if (result instanceof Completable) {
        return ((Completable) result).toObservable()
            .onErrorResumeNext(new RetrofitErrorMapper(this, call)).toCompletable();
      }
      // Any result that is not a Single or a Completable is cast to Observable. Each adapt call
      // gets its own mapper bound to that Call.
      Observable<?> o = (Observable<?>) result;
      return o.onErrorResumeNext(new RetrofitErrorMapper(this, call));
    }
  }
}
