/*
 * Shows the home rating card once the app has been launched enough times, and hides it for good
 * after dismiss. onViewCreated binds the rating_card view and gives the binding a Status whose two
 * observable flags start true. onResume then decides the card's visibility from LocalUserPref.
 */
package com.weldetra.android.baby.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.databinding.HomeRatingCardBinding;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.log.Blaster;

public class RatingCardPresenter extends StubFragmentPresenter {

  public Activity activity;
  public LocalUserPref userPref;
  public UserPref appPref;
  public Context context;
  public Status status;

  public HomeRatingCardBinding binding;

  public BabyAccountManager accountManager;

  public RatingCardPresenter(Context context, LocalUserPref userPref, BabyAccountManager accountManager) {
    this.userPref = userPref;
    this.context = context;
    appPref = new UserPref(this.context);
    this.accountManager = accountManager;
  }

  @Override public void onViewCreated(Fragment fragment, View root, Bundle savedInstanceState) {
    activity = fragment.getActivity();
    binding = HomeRatingCardBinding.bind(root.findViewById(R.id.rating_card));
    status = new Status();
    binding.setStatus(status);
  }

  /**
   * The layout binding reads these flags. Both start true, and nothing in this class changes them.
   */
  public class Status {
    public ObservableBoolean ratingVisible = new ObservableBoolean(true);
    public ObservableBoolean feedbackVisible = new ObservableBoolean(true);
  }

  @Override public void onResume(Fragment fragment) {
    // A launch count of 4 hides the card; 5 or more shows it unless it was dismissed.
    boolean show = userPref.getAppLaunchCount() >= 5
        && !userPref.isRatingCardDismissed();

    int visibility = show ? View.VISIBLE : View.GONE;
    binding.getRoot().setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      // This is logged on every resume while the card is shown.
      Blaster.logEvent("page_impression_home_rating_card", null);
    }
  }

  /**
   * Hides the card at once and persists the flag, so the next onResume computes show as false.
   * binding must already be set by onViewCreated.
   */
  public final void dismiss() {
    binding.getRoot().setVisibility(View.GONE);
    userPref.setRatingCardDismissed(true);
  }
}
