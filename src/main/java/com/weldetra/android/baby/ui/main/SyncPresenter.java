/*
 * Wires a loading overlay and EventBus events around the pull. onCreate finds and prepares the
 * overlay, onResume decides whether to pull and how visibly, and onDestroy drops the view, so
 * callbacks of a pull still running see null and skip it.
 */
package com.weldetra.android.baby.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.sync.Synchronizer;
import com.weldetra.android.baby.ui.app.StubActivityPresenter;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Pulls in the background on resume when the last pull is stale or one is forced.
 */
public class SyncPresenter extends StubActivityPresenter {
  public final Context context;
  public final Synchronizer synchronizer;

  public View loadingView;

  @Inject
  public SyncPresenter(Context context, Synchronizer synchronizer) {
    this.context = context;
    this.synchronizer = synchronizer;
  }

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {
    loadingView = activity.findViewById(R.id.sync_loading);
    ViewUtil.setupOverlay(loadingView);
  }

  @Override
  public void onDestroy(Activity activity) {
    loadingView = null;
  }

  @Override
  public void onResume(Activity activity) {
    SyncPrefs prefs = new SyncPrefs(context);
    long lastPullTime = prefs.getLastPullTime();
    // 20 * 1000 * 60 = 1,200,000 ms, so a pull at time t blocks unforced pulls on any resume up to
    // t + 20 minutes.
    long threshold = lastPullTime + 20 * 1000 * 60;
    if (threshold >= System.currentTimeMillis() && !prefs.isForceFullPull()) return;

    boolean forceDoFullPull = prefs.isForceFullPull();
    // 2 * 1000 * 60 * 1000 = 120,000,000 ms (2,000 minutes), which is within int range; an
    // unforced pull inside that window runs with the overlay hidden, and otherwise the overlay is
    // shown.
    boolean mildlyRefresh =
        !forceDoFullPull && lastPullTime + 2 * 1000 * 60 * 1000 >= System.currentTimeMillis();

    if (loadingView != null) {
      loadingView.setVisibility(mildlyRefresh ? View.GONE : View.VISIBLE);
    }

    EventBus.getDefault().post(new SyncStartEvent());
    // defer delays the pullSafely call until subscription, so it runs on the io thread; with just
    // alone it would run here on the main thread.
    Observable.defer(() -> Observable.just(synchronizer.puller.pullSafely()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aBoolean -> {
          // Reached whatever boolean pullSafely returns; only a thrown error takes the fail branch
          // below.
          Timber.d("Pull success", new Object[0]);
          EventBus.getDefault().post(new SyncSuccessEvent());
          if (loadingView != null) loadingView.setVisibility(View.GONE);
        }, throwable -> {
          Timber.d("Pull fail", new Object[0]);
          EventBus.getDefault().post(new SyncFailEvent());
          if (loadingView != null) loadingView.setVisibility(View.GONE);
        });
  }

  public static class SyncStartEvent {

  }

  public static class SyncSuccessEvent {

  }

  public static class SyncFailEvent {

  }
}
