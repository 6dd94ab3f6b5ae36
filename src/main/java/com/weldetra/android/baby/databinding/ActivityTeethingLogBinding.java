/*
 * Binds the teething-log layout, a FrameLayout root with a toolbar and two included sections, one
 * free and one premium. Each section has its own binding class. bind finds each section's root
 * view by id and binds it through that class's bind, which checks the section's own children. It
 * then finds the toolbar. A failure at either level throws a NullPointerException naming the
 * missing id, so a finished binding holds both fully bound sections.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTeethingLogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * freeLayout and premiumLayout are nested bindings, not views; their getRoot returns the
   * included section's root view.
   */
  @NonNull
  public final ActivityTeethingLogFreeBinding freeLayout;

  @NonNull
  public final ActivityTeethingLogPremiumBinding premiumLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityTeethingLogBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityTeethingLogFreeBinding freeLayout,
      @NonNull ActivityTeethingLogPremiumBinding premiumLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.freeLayout = freeLayout;
    this.premiumLayout = premiumLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeethingLogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeethingLogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind needs; addView attaches it only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_teething_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeethingLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.freeLayout;
      // The section root is first found as a plain View under this id, then passed on, so its own
      // type is checked by the nested bind.
      android.view.View freeLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (freeLayoutView == null) {
        break missingId;
      }
      // Throws from inside ActivityTeethingLogFreeBinding.bind if the section lacks titleText or
      // descriptionText, or if its root is not a FrameLayout; that error names the inner id, not
      // freeLayout.
      ActivityTeethingLogFreeBinding freeLayout = ActivityTeethingLogFreeBinding.bind(freeLayoutView);

      id = com.weldetra.android.baby.R.id.premiumLayout;
      android.view.View premiumLayoutView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumLayoutView == null) {
        break missingId;
      }
      // Same two-step pattern as freeLayout: the premium section's own children are checked by
      // ActivityTeethingLogPremiumBinding.bind, which throws naming whichever inner id is missing.
      ActivityTeethingLogPremiumBinding premiumLayout = ActivityTeethingLogPremiumBinding.bind(premiumLayoutView);

      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is searched only after both sections bind, so a broken section is reported
      // before a missing toolbar.
      return new ActivityTeethingLogBinding((FrameLayout) rootView, freeLayout, premiumLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
