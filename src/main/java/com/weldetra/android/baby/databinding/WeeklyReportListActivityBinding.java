/*
 * Binds the weekly_report_list_activity layout: a CoordinatorLayout root holding a premium price
 * button, a progress bar, a RecyclerView, an action button, a summary text and a toolbar. inflate
 * builds the view tree and hands its root to bind. bind resolves the six children by id in a fixed
 * order and stops at the first one that is missing. An instance exists only when all six were
 * found, so callers can use every field without null checks.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Fields are final and set once in the constructor, so a binding always points at the views of the
 * single tree it was built from.
 */
public final class WeeklyReportListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PremiumPriceButton premiumButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final MaterialToolbar toolbar;

  public WeeklyReportListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PremiumPriceButton premiumButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton actionButton, @NonNull TextView summaryText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.summaryText = summaryText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyReportListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, the inflated root is left detached, and the caller is responsible for
    // placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportListActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself; passing true
    // would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.weekly_report_list_activity, parent, false);
    // Attaching is an explicit addView on the parent, so a null parent with attachToParent true
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportListActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    // For example, a layout without actionButton stops at the fourth lookup, and summaryText and
    // toolbar are never searched.
    missingId: {
      id = com.weldetra.android.baby.R.id.premium_button;
      PremiumPriceButton premiumButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.progressBar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.recyclerView;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.actionButton;
      AppCompatButton actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summaryText;
      TextView summaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded. The root must be a CoordinatorLayout, or the
      // cast throws ClassCastException.
      return new WeeklyReportListActivityBinding((CoordinatorLayout) rootView, premiumButton, progressBar, recyclerView, actionButton, summaryText, toolbar);
    }
    // Turns the numeric id left by the break into its resource name. Note that the exception
    // thrown here is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
