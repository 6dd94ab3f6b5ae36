/*
 * Hosts a GroupDetailFragment for the group id passed by createIntent, and closes at once when the
 * id is missing or not positive. The activity keeps a reference to the fragment so that a back
 * press can first collapse the fragment's expanded topic creation menu. It also closes itself when
 * it receives a DisclaimerCancelEvent.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.event.DisclaimerCancelEvent;

public class GroupDetailActivity extends PrimeBaseActivity {

  GroupDetailFragment groupDetailFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);
    setupToolbar();

    // On recreation the fragment manager restores the fragment, so this field is taken from the
    // container for onBackPressed's overlay check.
    if (savedInstanceState == null) {
      // The default of 0 sends a missing extra into the finish branch below, as does any negative
      // id.
      long groupId = getIntent().getLongExtra("keyGroupId", 0);
      if (groupId <= 0) {
        finish();
        return;
      }

      // The same reference is kept so onBackPressed can reach the fragment's menu.
      groupDetailFragment = GroupDetailFragment.newInstance(groupId);
      getSupportFragmentManager().beginTransaction().add(R.id.container, groupDetailFragment).commit();
    } else {
      Object restored = getSupportFragmentManager().findFragmentById(R.id.container);
      if (restored instanceof GroupDetailFragment) {
        groupDetailFragment = (GroupDetailFragment) restored;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // When isActive is false or no fragment is held, back goes straight to the default handling.
    if (isActive() && groupDetailFragment != null) {
      GroupDetailFragment fragment = groupDetailFragment;
      // Let a visible, open overlay of the fragment consume the back press
      if (fragment.topicCreateFabMenu != null && fragment.topicCreateFabMenu.getVisibility() == View.VISIBLE
          && fragment.topicCreateFabMenu.isExpanded()) {
        fragment.topicCreateFabMenu.collapse();
        return;
      }
    }

    super.onBackPressed();
  }

  /**
   * Every DisclaimerCancelEvent delivered here closes the screen, whichever group the detail
   * shows.
   */
  public void onEvent(DisclaimerCancelEvent event) {
    finish();
  }

  public static Intent createIntent(Context context, long groupId) {
    Intent intent = new Intent(context, GroupDetailActivity.class);
    intent.putExtra("keyGroupId", groupId);
    return intent;
  }
}
