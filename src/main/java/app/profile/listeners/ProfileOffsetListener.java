/*
 * Fades the fragment's collapsed title in as the app bar collapses, by turning the scroll offset
 * into an alpha value.
 */
package app.profile.listeners;

import android.view.View;

import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.google.android.material.appbar.AppBarLayout;

public final class ProfileOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  public final ProfileFragment fragment;

  public ProfileOffsetListener(ProfileFragment f) {
    this.fragment = f;
  }

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    // The offset runs from 0 when fully expanded down to minus the total scroll range, so alpha
    // runs from 0 to 1; an offset of -150 with a range of 300 gives 0.5.
    float newTopAlpha =
        (0.0f - offset) / appBarLayout.getTotalScrollRange();
    // Visibility changes only on transitions: shown above 0, hidden at exactly 0.
    if (newTopAlpha > 0.0f && fragment.binding.collapsedTitle.getVisibility() == View.GONE) {
      fragment.binding.collapsedTitle.setVisibility(View.VISIBLE);
    } else if (newTopAlpha == 0 && fragment.binding.collapsedTitle.getVisibility() == View.VISIBLE) {
      fragment.binding.collapsedTitle.setVisibility(View.GONE);
    }
    fragment.binding.collapsedTitle.setAlpha(newTopAlpha);
  }
}
