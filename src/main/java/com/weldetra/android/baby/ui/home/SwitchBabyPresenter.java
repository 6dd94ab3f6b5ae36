/*
 * Shows the selected baby's name and avatar in a fragment header and opens a baby-picker dialog
 * when the header is tapped. onViewCreated binds the views, creates the BabyPref, wires the click
 * listener and fills the header through refreshView, which reads the name and image from BabyPref.
 * Between onStart and onStop the presenter is registered on the default EventBus, so selection,
 * switch and pull-success events redraw the header on the main thread. loadBabies reads the baby
 * list on an io thread and delivers it to the main thread, logging any error.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.event.BabySwitchedEvent;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SwitchBabyPresenter extends StubFragmentPresenter {
  public SimpleDraweeView avatarView;
  public TextView nameText;
  public View switchContainer;
  public final Context context;
  public BabyPref babyPref;
  public final BabyReader babyReader;
  public BaseActivity activity;

  public SwitchBabyPresenter(Context context, BabyReader babyReader) {
    this.context = context;
    this.babyReader = babyReader;
  }

  /**
   * Must run before refreshView or any event handler, because they dereference babyPref, nameText
   * and avatarView, which stay null until assigned here; onStart, where event registration
   * happens, follows view creation in the fragment lifecycle.
   */
  @Override public void onViewCreated(Fragment fragment, View rootView, Bundle savedInstanceState) {
    activity = (BaseActivity) fragment.getActivity();
    babyPref = new BabyPref(context);
    nameText = (TextView) rootView.findViewById(R.id.name);
    avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar);
    switchContainer = rootView.findViewById(R.id.switch_container);
    // OnSingleClickListener is used instead of a plain listener so that repeated taps are routed
    // through onSingleClick.
    switchContainer.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // The dialog is built from babyReader.getBabies() called on the main thread at tap time,
        // and shown with a new transaction under the tag "switch baby".
        SwitchBabyDialogFragment.newInstance(babyReader.getBabies())
            .show(activity.getSupportFragmentManager().beginTransaction(), "switch baby");
      }
    });
    refreshView();
  }

  public final void refreshView() {
    loadBabies();
    // An empty string is the fallback when no name or image is stored, so the header shows blank
    // text and an empty image URL instead of failing; the avatar is requested at 250 by 250.
    nameText.setText(babyPref.getFirstName(""));
    FrescoBindingAdapter.setImageUrl(avatarView, babyPref.getBabyImage(""), 250, 250);
  }

  @Override public void onResume(Fragment fragment) {
    loadBabies();
  }

  @Override public void onStart(Fragment fragment) {
    // Paired with unregister in onStop, so no redraws happen while the fragment is stopped; the
    // next onStart registers again.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop(Fragment fragment) {
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDestroy(Fragment fragment) {
    // Drops the activity reference when the fragment is destroyed; the click listener reads this
    // field.
    activity = null;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BabySelectedEvent event) {
    refreshView();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(BabySwitchedEvent event) {
    refreshView();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(Puller.PullSuccessEvent e) {
    refreshView();
  }

  public final void loadBabies() {
    final long babyId = babyPref.getBabyId(-1L);
    // defer postpones getBabies until subscription, and subscribeOn moves that subscription, and
    // so the read, onto the io scheduler rather than the caller's thread.
    Observable.defer(new Func0<Observable<List>>() {
      @Override public Observable<List> call() {
        return ScalarSynchronousObservable.<List>create(babyReader.getBabies());
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List>() {
          @Override public void call(List babies) {
            // the loaded list is not used here
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // Errors are only logged at debug level; the header keeps whatever refreshView last
            // set.
            Timber.d(throwable.toString(), new Object[0]);
          }
        });
  }
}
