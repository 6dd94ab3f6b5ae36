package com.weldetra.android.prime.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.base.BaseActivity;

import javax.inject.Inject;

/** Base of the community screens; the handler is set by its members injector. */
public class PrimeBaseActivity extends BaseActivity {
  @Inject public AccountMissingHandler accountMissingHandler;

  /** Shows a toast from any thread. */
  public void showToast(int resId, int duration) {
    postPairOnUiThread(resId, duration);
  }

  public void showToast(String message, int duration) {
    runOnUiThread(() -> com.weldetra.android.trion.base.ToastsKt.showToast(this, message, duration));
  }

  /** Uses the layout's toolbar, when it has one, as the action bar, with the up button. */
  public void setupToolbar() {
    View toolbar = findViewById(R.id.toolbar);
    if (toolbar instanceof Toolbar) {
      setSupportActionBar((Toolbar) toolbar);
    }
    showHomeUpButton();
  }

  public void initActionBar() {
    showHomeUpButton();
  }

  public void setToolbarTitle(int titleResId) {
    setActionBarTitle(getString(titleResId));
  }

  public void setActionBarTitle(String title) {
    if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
  }

  /** True between onResume and onPause. */
  public boolean isActive() {
    return getResumed();
  }
}
