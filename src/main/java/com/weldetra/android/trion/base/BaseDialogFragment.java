/*
 * Mirrors the dialog's lifecycle callbacks onto one PublishSubject so that Rx streams can be ended
 * at a chosen step. Steps on the way in (attach, create, view created, start, resume) are emitted
 * after the super call. Steps on the way out (pause through detach) are emitted before it, so
 * subscribers react while the fragment is still in the state being left. bindUntilEvent turns that
 * subject into a stop signal for any source.
 */
package com.weldetra.android.trion.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's dialog fragments: emits its lifecycle steps so that streams can end with it,
 * as BaseFragment does for plain fragments.
 */
public class BaseDialogFragment extends DialogFragment {
  /**
   * A PublishSubject replays nothing. A stream bound to CREATE after onCreate has run therefore
   * never ends through that event.
   */
  public final PublishSubject<FragmentLifeCycleEvent> lifecycleSubject = PublishSubject.create();

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    lifecycleSubject.onNext(FragmentLifeCycleEvent.ATTACH);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(FragmentLifeCycleEvent.CREATE);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.onNext(FragmentLifeCycleEvent.VIEW_CREATED);
  }

  @Override public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentLifeCycleEvent.START);
  }

  @Override public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(FragmentLifeCycleEvent.RESUME);
  }

  @Override public void onPause() {
    // Emitted before super.onPause, so bound streams stop while the dialog is still resumed.
    lifecycleSubject.onNext(FragmentLifeCycleEvent.PAUSE);
    super.onPause();
  }

  @Override public void onStop() {
    lifecycleSubject.onNext(FragmentLifeCycleEvent.STOP);
    super.onStop();
  }

  @Override public void onDestroyView() {
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY_VIEW);
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY);
    super.onDestroy();
  }

  @Override public void onDetach() {
    lifecycleSubject.onNext(FragmentLifeCycleEvent.DETACH);
    super.onDetach();
  }

  /** The source completes on the first matching event after subscription. */
  public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentLifeCycleEvent event) {
    // take(1) makes the first matching event the only trigger. INFLATE, ACTIVITY_CREATED and
    // LOW_MEMORY are never emitted here, so a stream bound to one of them is not ended by this
    // class.
    return source -> source.takeUntil(lifecycleSubject.filter(e -> e == event).take(1));
  }

  /** Raw form of {@link #bindUntilEvent} for callers that cast the result themselves. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public Observable.Transformer getObservableTransformerFromLifeCycleEvent(
      FragmentLifeCycleEvent event) {
    return bindUntilEvent(event);
  }
}
