/*
 * Shows a help menu of seven rows: FAQ, website, blog, two social profiles, terms and privacy.
 * Each row's click listener calls `WebPageUtil.openWebPage` with this activity, a URL constant
 * from `Constant` and a localized title string. All listeners are attached once in `onCreate`. The
 * action-bar up arrow finishes the activity.
 */
package com.weldetra.android.baby.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Constant;
import com.weldetra.android.baby.databinding.HelpCenterActivityBinding;
import com.weldetra.android.prime.utils.WebPageUtil;
import com.weldetra.android.trion.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HelpCenterActivityBinding binding;
    // The binding is kept only as a local, because nothing outside `onCreate` needs the views.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this),
        R.layout.help_center_activity, null, false);
    setContentView(binding.getRoot());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Every row follows the same pattern, so adding a row means a view in the layout, a URL
    // constant and a title string.
    binding.faq.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.FAQ_URL, getString(R.string.help_faq));
      }
    });

    binding.web.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.WEB_URL, getString(R.string.help_web));
      }
    });

    binding.blog.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.BLOG_URL,
            getString(R.string.help_blog));
      }
    });

    binding.facebook.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.FACEBOOK_URL,
            getString(R.string.help_facebook));
      }
    });

    binding.twitter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.TWITTER_URL,
            getString(R.string.help_twitter));
      }
    });

    binding.tos.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.TOS_URL,
            getString(R.string.help_tos));
      }
    });

    binding.privacy.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        WebPageUtil.openWebPage(HelpCenterActivity.this, Constant.PRIVACY_URL,
            getString(R.string.help_privacy));
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns `true` after finishing to mark the up arrow as handled; every other item goes to
    // `super`.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
