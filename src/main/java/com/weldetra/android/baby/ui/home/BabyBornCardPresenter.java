/*
 * Shows or hides a home-screen card that prompts the user about the birth of the selected baby.
 * onViewCreated binds the card and draws it once. Between onStart and onStop the presenter is
 * registered on the default EventBus, and each pull success or baby selection redraws the card
 * through updateCard. updateCard reads the baby's name, birthday and id from a new BabyPref on
 * every call, so the card follows the current preferences rather than any state held here.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.SimpleDate;
import com.weldetra.android.baby.databinding.HomeBabyBornCardBinding;
import com.weldetra.android.baby.event.BabySelectedEvent;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import de.greenrobot.event.EventBus;

public class BabyBornCardPresenter extends StubFragmentPresenter {
  public BaseActivity activity;
  public HomeBabyBornCardBinding binding;

  public BabyBornCardPresenter(Context context) {
  }

  @Override
  public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    // The cast requires the hosting activity to be a BaseActivity; updateCard relies on it for
    // strings and for the support fragment manager that shows the dialog.
    activity = (BaseActivity) fragment.getActivity();
    binding = HomeBabyBornCardBinding.bind(view.findViewById(R.id.cv_outer));
    updateCard();
  }

  @Override
  public void onStart(Fragment fragment) {
    EventBus.getDefault().register(this);
  }

  public void onEventMainThread(Puller.PullSuccessEvent pullSuccessEvent) {
    updateCard();
  }

  public void onEventMainThread(BabySelectedEvent babySelectedEvent) {
    updateCard();
  }

  @Override
  public void onStop(Fragment fragment) {
    EventBus.getDefault().unregister(this);
  }

  public final void updateCard() {
    BabyPref babyPref = new BabyPref(activity);
    final String babyName = babyPref.getFirstName("");
    String birthday = babyPref.getBirthday("");
    long babyId = babyPref.getBabyId(0L);
    // An id of 0, which is also the default when nothing is stored, is treated as no baby
    // selected. The method returns without touching visibility, so the card keeps whatever
    // visibility it last had.
    if(babyId == 0) return;

    SimpleDate today = SimpleDate.today();
    SimpleDate babyBornDate = SimpleDate.parse(birthday);
    // The card shows when the birthday parses to null or falls strictly before today, and is
    // hidden for today or later. For example, if today is the 10th, a birthday on the 9th shows
    // the card and a birthday on the 10th hides it.
    if(babyBornDate == null || babyBornDate.localDate.isBefore(today.localDate)) {
      binding.getRoot().setVisibility(View.VISIBLE);
    } else {
      binding.getRoot().setVisibility(View.GONE);
      return;
    }

    binding.content.setText(activity.getString(R.string.home_baby_born_content, babyName));
    Button bornButton = binding.getRoot().findViewById(R.id.button);
    bornButton.setText(activity.getString(R.string.home_baby_born_button, babyName));
    // babyId and babyName are captured when updateCard runs, and each redraw replaces the
    // listener, so a tap opens the dialog for the baby current at the last redraw.
    bornButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        FragmentTransaction ft =
            activity.getSupportFragmentManager().beginTransaction();
        DialogFragment babyBornDialog =
            BabyBornDialogFragment.newInstance(babyId, babyName, true);
        babyBornDialog.show(ft, "dialog");
        Blaster.logEvent("button_click_home_baby_born", null);
      }
    });
  }
}
