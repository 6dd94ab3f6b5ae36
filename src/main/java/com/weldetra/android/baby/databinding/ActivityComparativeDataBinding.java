/*
 * Binds the comparative data screen. Its ConstraintLayout root holds two ComposeView hosts for a
 * chart and a summary, a period selector, an icon, a label, a toolbar and a premium price button.
 * Inflating routes through bind, which looks up the eight children by id in order. It throws a
 * NullPointerException naming the first one it cannot find; otherwise it builds the binding with
 * each view in its constructor slot.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.HorizontalSelector;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityComparativeDataBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  /**
   * A ComposeView shows nothing until code calls setContent on it; the same applies to
   * composeSummary.
   */
  @NonNull public final ComposeView composeChart;

  @NonNull public final HorizontalSelector periodSelector;

  @NonNull public final ComposeView composeSummary;

  @NonNull public final ImageView iconImage;

  /**
   * Looked up by the id content_layout.
   */
  @NonNull public final LinearLayout contentLayout;

  @NonNull public final TextView labelText;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Found under the id premium_button.
   */
  @NonNull public final PremiumPriceButton premiumButton;

  /**
   * Order matters because bind passes views positionally. composeChart and composeSummary share a
   * type, so exchanging them would compile but swap the two hosts.
   */
  public ActivityComparativeDataBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ComposeView composeChart, @NonNull HorizontalSelector periodSelector,
      @NonNull ComposeView composeSummary, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelText,
      @NonNull MaterialToolbar toolbar, @NonNull PremiumPriceButton premiumButton) {
    this.rootLayout = rootLayout;
    this.composeChart = composeChart;
    this.periodSelector = periodSelector;
    this.composeSummary = composeSummary;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.toolbar = toolbar;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityComparativeDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComparativeDataBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the layout root that bind expects; the root is
    // added to the parent only on request.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_comparative_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComparativeDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break it holds exactly the id that
    // came back null.
    missingId: {
      id = com.weldetra.android.baby.R.id.composeChart;
      ComposeView composeChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeChart == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.periodSelector;
      HorizontalSelector periodSelector = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.composeSummary;
      ComposeView composeSummary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeSummary == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.iconImage;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.content_layout;
      LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelText;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.premium_button;
      PremiumPriceButton premiumButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }
      // The root cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityComparativeDataBinding((ConstraintLayout) rootView, composeChart, periodSelector, composeSummary, iconImage, contentLayout, labelText, toolbar, premiumButton);
    }
    // For example, without premium_button the message ends in that id's full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
