/*
 * Drives the onboarding overlays on the home page until a baby is selected. onStart registers on
 * EventBus and calls updateViews. While BabyPref holds no positive baby id, updateViews starts or
 * restarts the baby loader. BabyLoader reads the babies in the loader's background work, and
 * onLoadFinished then shows either the no-baby view for an empty list or a choose-baby list with
 * one row per baby. Tapping a row records that baby as the user's current baby through
 * LocalClient, schedules a sync and refreshes the views.
 */
package com.weldetra.android.baby.ui.home;

import common.support.text.util.StringBuilders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.LoaderId;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.job.SyncJob;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.UserParent;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.db.User;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.widget.BaseListAsyncTaskLoader;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Shows the onboarding views on the home page until a baby is selected.
 */
public class BabyPresenter extends StubFragmentPresenter implements
    LoaderManager.LoaderCallbacks<List<Baby>> {

  public final Context context;
  public LinearLayout babyListLayout;
  /**
   * Set in onStart and cleared in onStop; null means the presenter is not started, and the posted
   * runnables and updateViews stop early on it.
   */
  public Fragment fragment;
  public final BabyReader babyReader;
  public final LocalClient localClient;

  public View noBabyView;
  public View chooseBabyView;

  public BabyPresenter(Context context, BabyReader babyReader, LocalClient localClient,
      LocalUserPref localUserPref) {
    this.context = context;
    this.babyReader = babyReader;
    this.localClient = localClient;
  }

  @Override public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    noBabyView = view.findViewById(R.id.no_baby_view);
    chooseBabyView = view.findViewById(R.id.choose_baby_view);
    ViewUtil.setupOverlay(noBabyView);
    ViewUtil.setupOverlay(chooseBabyView);
    babyListLayout =
        (LinearLayout) chooseBabyView.findViewById(R.id.list_container);
    // start creating a baby
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        startCreateBaby(BabyPresenter.this);
      }
    };
    // Both call-to-action buttons open baby creation and log the button's text as it is displayed,
    // so the logged value follows whatever label the layout shows.
    final Button startButton = (Button) noBabyView.findViewById(R.id.button_cta);
    startButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        startCreateBaby(BabyPresenter.this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("button_text", startButton.getText().toString());
        Blaster.logEvent("button_click_onboarding_home_start_add_baby", hashMap);
      }
    });
    final Button chooseButton = (Button) chooseBabyView.findViewById(R.id.button_cta);

    chooseButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        startCreateBaby(BabyPresenter.this);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("button_text", chooseButton.getText().toString());
        Blaster.logEvent("button_click_onboarding_home_choose_baby_add", hashMap);
      }
    });
  }

  @Override public void onActivityCreated(final Fragment fragment, Bundle savedInstanceState) {

  }

  @Override public void onStart(final Fragment fragment) {
    // The fragment must be assigned before updateViews, which returns immediately while it is
    // null.
    this.fragment = fragment;
    EventBus.getDefault().register(this);
    updateViews();
  }

  @Override public Loader<List<Baby>> onCreateLoader(int id, Bundle args) {
    // Each call creates a new BabyLoader that shares this presenter's BabyReader; the id and args
    // parameters are not read.
    return new BabyLoader(context, babyReader);
  }

  public void onEventMainThread(final Puller.PullSuccessEvent pullSuccessEvent) {
    // The handler already runs on the main thread; posting defers updateViews to a later pass of
    // the view's message queue.
    noBabyView.post(new Runnable() {
      @Override public void run() {
        updateViews();
      }
    });
  }

  @Override public void onLoadFinished(Loader<List<Baby>> loader,
      final List<Baby> babies) {
    // Before onViewCreated the list layout is null, and load results arriving then are dropped.
    if(babyListLayout != null) {
      babyListLayout.post(new Runnable() {
        @Override public void run() {
          // onStop may have cleared the fragment between the post and the run, so the check is
          // repeated inside the runnable.
          if (fragment == null) {
            return;
          }
          BabyPref babyPref = new BabyPref(context);
          // Same test as updateViews: a missing id reads as -1 and any id of 0 or below counts as
          // no selection.
          final boolean hasSelectedBaby = babyPref.getBabyId(-1L) > 0;
          if(hasSelectedBaby) {
            noBabyView.setVisibility(View.GONE);
            chooseBabyView.setVisibility(View.GONE);
          } else {
            // Existing rows are cleared before repopulating, so repeated loads do not duplicate
            // babies in the list.
            babyListLayout.removeAllViews();
            if(babies == null || babies.size() == 0) {
              // no baby, ask user to create one
              noBabyView.setVisibility(View.VISIBLE);
              chooseBabyView.setVisibility(View.GONE);
              Blaster.logEvent("page_impression_onboarding_home_no_baby", null);
            } else {
              // select one from existing babies
              noBabyView.setVisibility(View.GONE);
              chooseBabyView.setVisibility(View.VISIBLE);
              Blaster.logEvent("page_impression_onboarding_home_choose_baby", null);
              // The subtitle is changed only when there are two or more babies; with exactly one,
              // it keeps its layout text.
              if(babies.size() > 1) {
                TextView subtitle = (TextView) chooseBabyView.findViewById(R.id.subtitle);
                subtitle.setText(fragment.getString(R.string.choose_first_baby_will_you_take_from));
              }
              // One LayoutParams instance is shared by every row. The dimension is truncated to
              // whole pixels and applied to all four sides.
              final LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT);
              int margin = (int) context.getResources()
                  .getDimension(R.dimen.margin_vertical_8dp);
              layoutParams.setMargins(margin, margin, margin, margin);

              for (final Baby baby : babies) {
                // The row is inflated without attaching so that its layout params can be set
                // before it is added to the list.
                final MainChooseFirstBabyListItemBinding binding =
                    DataBindingUtil
                        .inflate(LayoutInflater.from(babyListLayout.getContext()),
                                R.layout.main_choose_first_baby_list_item, babyListLayout,
                                false);
                binding.getRoot().setLayoutParams(layoutParams);
                babyListLayout.addView(binding.getRoot());
                binding.setBaby(baby);

                // baby born date
                String formattedBornDate = TimeUtil.describeAgeFromString(fragment.getContext(), baby.getBirthday());
                binding.ageView.setText(formattedBornDate);

                FrescoBindingAdapter.setImageUrl(binding.avatarView, baby.getAvatarUrl(), 75, 75);

                // defer postpones the user-table query until subscription, so it runs on the io
                // scheduler, once per row. It selects rows whose user_id equals the baby's owner
                // id, takes the first match or null, and delivers the result on the main thread.
                rx.Observable.defer(new Func0<Observable<User>>() {
                  @Override public Observable<User> call() {
                    long creatorId = baby.getOwnerUserId();
                    List<User> users = User.fromCursor(babyReader.getDatabase()
                        .query("user", null,
                            StringBuilders.start("user_id= ").append(String.valueOf(creatorId)).toString(),
                            null, null, null, null, null));
                    User user = users.size() > 0 ? users.get(0) : null;
                    return ScalarSynchronousObservable.create(user);
                  }
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // continue in ui thread
                    .subscribe(new Action1<User>() {
                      @Override public void call(User user) {
                        // When no owner row is found, the owner name view keeps its existing text.
                        if (user != null) {
                          binding.ownerNameView.setText(
                                  context.getString(R.string.choose_first_baby_list_item_baby_creator,
                                          user.getFirstName()));
                        }
                      }
                    });

                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // Writes current_baby_id to the user record through handleChanges, then asks
                    // for a sync. The view refresh and BabySelectedEvent are posted so they run
                    // after this handler returns.
                    JSONObject data = new JSONObject();
                    try {
                      data.put("current_baby_id", baby.getBabyId());
                      UserParent userParent = new UserParent(context);
                      Preconditions.checkNotNull(data, "Data cannot be empty");
                      Preconditions.checkNotNull("User", "Key cannot be empty");
                      // A single UPDATE change on the user record, tagged "User", carries only the
                      // current_baby_id field.
                      localClient.handleChanges(new Change[] {
                              new Change(Operation.UPDATE, userParent, data,
                                      "User")}, "");
                      SyncJob.schedule(context);

                      babyListLayout.post(new Runnable() {
                        @Override public void run() {
                          updateViews();
                          EventBus.getDefault().post(new BabySelectedEvent());
                        }
                      });
                    } catch (JSONException e) {
                      // A JSONException can only come from data.put. In that case the change, the
                      // sync and the refresh are all skipped.
                      Timber.d(e.toString(), new Object[0]);
                    }

                    // This event is logged whether or not the write above succeeded.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("tgt_baby_id", String.valueOf((baby.getBabyId())));
                    Blaster.logEvent("button_click_onboarding_home_choose_baby", hashMap);
                  }
                });
              }
            }
          }
        }
      });
    }
  }

  @Override public void onLoaderReset(Loader<List<Baby>> loader) {
    // Rows are removed on a posted runnable and only when the list layout exists, that is, after
    // onViewCreated.
    if(babyListLayout != null) {
      babyListLayout.post(new Runnable() {
        @Override public void run() {
          babyListLayout.removeAllViews();
        }
      });
    }
  }

  @Override public void onStop(Fragment fragment) {
    // After this point, pending runnables see a null fragment and do nothing.
    EventBus.getDefault().unregister(this);
    this.fragment = null;
  }

  // ***********************************************************************************
  // Utilities

  public final void updateViews() {
    // With a selected baby, both overlays are hidden right away. Otherwise the loader is started
    // or restarted and the method returns, leaving visibility to onLoadFinished.
    if (fragment == null) {
      return;
    }

    BabyPref babyPref = new BabyPref(context);
    final boolean hasSelectedBaby = babyPref.getBabyId(-1L) > 0;
    if (hasSelectedBaby) {
      // no need to show helping views
    } else {
      if (fragment != null) {
        LoaderId.initOrRestart(this, fragment.getLoaderManager());
        return;
      }
    }
    noBabyView.setVisibility(View.GONE);
    chooseBabyView.setVisibility(View.GONE);
  }

  /**
   * Requires presenter.fragment to be non-null, so it must only be called while the presenter is
   * started. The result returns to the fragment's onActivityResult under request code 10100.
   */
  public static void startCreateBaby(BabyPresenter presenter) {
    Intent intent = CreateBabyActivity.Companion.createIntent(presenter.context, false);
    presenter.fragment.startActivityForResult(intent, 10100);
  }

  // ***********************************************************************************
  // Loaders

  public static class BabyLoader extends BaseListAsyncTaskLoader<Baby> {

    public final BabyReader babyReader;

    public BabyLoader(Context context, BabyReader babyReader) {
      super(context);
      this.babyReader = babyReader;
    }

    /**
     * Returns every baby that BabyReader yields; called by the loader in its background work
     * rather than on the main thread.
     */
    @Override public List<Baby> loadInBackground() {
      return babyReader.getBabies();
    }
  }
}
