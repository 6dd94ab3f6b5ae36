/*
 * Shows three related apps as fixed rows, each with an icon, a name, a description and an action
 * button. `onCreate` fills in the static text and images once. `onResume` asks the
 * `PackageManager` whether each app's package is installed and labels each button "open" or
 * "install" accordingly. Each button then hands the package name to `launchApp` when it is
 * installed and to `openMarket` otherwise. The check runs on every resume, so the labels reflect
 * installs made while the screen was in the background.
 */
package com.weldetra.android.baby.ui.profile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication_MembersInjector;
import com.weldetra.android.baby.databinding.AppGalleryActivityBinding;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;

public class AppGalleryActivity extends BaseActivity {

  /**
   * Assigned in `onCreate`; `onResume` relies on it already being set, which the activity
   * lifecycle guarantees.
   */
  public AppGalleryActivityBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Inflated without a parent and then set as the content view, so the binding's root becomes
    // the whole screen.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this),
        R.layout.app_gallery_activity, null, false);
    setContentView(binding.getRoot());
    binding.firstItem.icon.setImageResource(R.drawable.ic_glow);
    binding.firstItem.appName.setText(R.string.app_gallery_glow);
    binding.firstItem.appDescription.setText(R.string.app_gallery_glow_description);
    binding.secondItem.icon.setImageResource(R.drawable.ic_nurture);
    binding.secondItem.appName.setText(R.string.app_gallery_nurture);
    binding.secondItem.appDescription.setText(R.string.app_gallery_nurture_description);
    binding.thirdItem.icon.setImageResource(R.drawable.ic_eve);
    binding.thirdItem.appName.setText(R.string.app_gallery_eve);
    binding.thirdItem.appDescription.setText(R.string.app_gallery_eve_description);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar up arrow closes the screen. The item is still passed to `super`, whose result
    // is returned.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();

    // `getPackageInfo` throws `NameNotFoundException` when the package is absent, so each flag
    // starts `true` and is cleared only in the catch block.
    PackageManager pm = getApplicationContext().getPackageManager();
    boolean isGlowOpen = true;
    try {
      pm.getPackageInfo("com.weldetra.android", 0);
    } catch (PackageManager.NameNotFoundException e) {
      isGlowOpen = false;
    }
    PackageManager pm2 = getApplicationContext().getPackageManager();
    boolean isNurtureOpen = true;
    try {
      pm2.getPackageInfo("com.weldetra.android.nurture", 0);
    } catch (PackageManager.NameNotFoundException e) {
      isNurtureOpen = false;
    }
    PackageManager pm3 = getApplicationContext().getPackageManager();
    boolean isEveOpen = true;
    try {
      pm3.getPackageInfo("com.weldetra.android.eve", 0);
    } catch (PackageManager.NameNotFoundException e) {
      isEveOpen = false;
    }

    // The same flag drives both the label here and the click branch below, so the text and the
    // action always agree.
    binding.firstItem.actionButton.setText(isGlowOpen ? getString(R.string.open) : getString(R.string.install));
    binding.secondItem.actionButton.setText(isNurtureOpen ? getString(R.string.open) : getString(R.string.install));
    binding.thirdItem.actionButton.setText(isEveOpen ? getString(R.string.open) : getString(R.string.install));
    // Copied to an effectively final local so the anonymous listener can capture it. The flag is
    // fixed at resume time, so each resume installs new listeners that replace the old ones.
    final boolean finalIsGlowOpen = isGlowOpen;
    binding.firstItem.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        // Uses the state from the last resume; an install or uninstall made since then is not seen
        // until the next resume.
        if (finalIsGlowOpen) {
          BabyApplication_MembersInjector.launchApp(AppGalleryActivity.this, "com.weldetra.android");
        } else {
          BabyApplication_MembersInjector.openMarket(AppGalleryActivity.this, "com.weldetra.android");
        }
      }
    });
    final boolean finalIsNurtureOpen = isNurtureOpen;
    binding.secondItem.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (finalIsNurtureOpen) {
          BabyApplication_MembersInjector.launchApp(AppGalleryActivity.this,
              "com.weldetra.android.nurture");
        } else {
          BabyApplication_MembersInjector.openMarket(AppGalleryActivity.this,
              "com.weldetra.android.nurture");
        }
      }
    });
    final boolean finalIsEveOpen = isEveOpen;
    binding.thirdItem.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (finalIsEveOpen) {
          BabyApplication_MembersInjector.launchApp(AppGalleryActivity.this, "com.weldetra.android.eve");
        } else {
          BabyApplication_MembersInjector.openMarket(AppGalleryActivity.this,
              "com.weldetra.android.eve");
        }
      }
    });
  }
}
