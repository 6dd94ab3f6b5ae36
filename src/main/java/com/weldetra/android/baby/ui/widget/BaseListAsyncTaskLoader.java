/*
 * Loader base class that caches the last list it delivered and hands it back at once on start. It
 * reloads only when the content changed or nothing is cached. Subclasses supply loadInBackground.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public abstract class BaseListAsyncTaskLoader<T> extends AsyncTaskLoader<List<T>> {

  public List<T> data;

  public BaseListAsyncTaskLoader(Context context) {
    super(context);
  }

  @Override public final void deliverResult(List<T> newData) {
    isReset();
    data = newData;
    // While the loader is stopped, the list is only cached; it is delivered on the next start.
    if (isStarted()) {
      super.deliverResult(data);
    }
  }

  @Override public final void onStartLoading() {
    if (data != null) {
      deliverResult(data);
    }
    if (takeContentChanged() || data == null) {
      forceLoad();
    }
  }

  @Override public final void onStopLoading() {
    cancelLoad();
  }

  @Override public final void onCanceled(List<T> data) {
    super.onCanceled(data);
  }

  @Override public final void onReset() {
    super.onReset();

    onStopLoading();

    // Clearing the cache makes the next onStartLoading force a fresh load.
    if (data != null) {
      data = null;
    }

  }

}
