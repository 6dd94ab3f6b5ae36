/*
 * Binds the ads debug layout: bind looks up the two section views under a LinearLayout root and
 * wraps them with it. It throws when either view is absent.
 */
package com.weldetra.android.ads.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class ActivityAdsDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View sectionOne;

  @NonNull
  public final View sectionTwo;

  public ActivityAdsDebugBinding(@NonNull LinearLayout rootView,
      @NonNull View sectionOne,
      @NonNull View sectionTwo) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsDebugBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // missing; sectionOne is checked before sectionTwo.
    int id;
    missingId: {
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException.
      return new ActivityAdsDebugBinding((LinearLayout) rootView, sectionOne, sectionTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id, so when only sectionTwo is absent
    // it names sectionTwo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
