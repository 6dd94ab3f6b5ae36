/*
 * Shows the rules text inside a scroll view built in code, with no layout file. The toolbar's up
 * button closes the screen.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;

/** The community rules, opened from a post hidden for its low rating. */
public class CommunityRulesActivity extends PrimeBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView rules = new TextView(this);
    rules.setText(R.string.community_low_rating_view_rules);
    ScrollView scrollView = new ScrollView(this);
    scrollView.addView(rules);
    setContentView(scrollView);
    showHomeUpButton();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the up arrow. Finishing goes back to the previous screen rather than to
    // a parent activity, and returning true marks the item as handled.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
