/*
 * Holds typed references to every view the ingredient-picking screen needs: the root
 * CoordinatorLayout, lists for categories and ingredients, a search box, a bottom sheet with its
 * confirm button, a tab bar, a toolbar, several plain views, and a nested binding for an included
 * grid item. Both inflate overloads end in bind, which looks up twenty-five children of the root
 * by id in a fixed order. It stops at the first absent view and throws a NullPointerException
 * naming it. The constructor only stores what it is given.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityChooseIngreditentBinding implements ViewBinding {
  @NonNull public final CoordinatorLayout rootLayout;

  @NonNull public final FrameLayout containerFrame;

  /**
   * Typed as plain View, so callers get only View methods on it.
   */
  @NonNull public final View dimOverlay;

  /**
   * Found under the id card_view, not cardView.
   */
  @NonNull public final CardView cardView;

  @NonNull public final View topDivider;

  @NonNull public final View bottomDivider;

  /**
   * Both this and categoryList are RecyclerViews; bind fills them from the ids ingredientList and
   * categoryList, so only the id tells them apart.
   */
  @NonNull public final RecyclerView ingredientList;

  @NonNull public final TextView headerText;

  /**
   * Found under the id content_layout.
   */
  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView labelText;

  @NonNull public final TextView counterText;

  @NonNull public final TextView hintText;

  @NonNull public final RecyclerView categoryList;

  /**
   * A second CoordinatorLayout, found inside the root one under the id bottomSheet.
   */
  @NonNull public final CoordinatorLayout bottomSheet;

  @NonNull public final Button confirmButton;

  /**
   * An AppCompatEditText from the id searchInput, the only text-entry view in this binding.
   */
  @NonNull public final AppCompatEditText searchInput;

  /**
   * Not a view but the binding of the included layout whose root has the id gridItem; that
   * layout's own children are resolved while bind runs.
   */
  @NonNull public final ChooseIngreGridItemNewBinding gridItem;

  @NonNull public final FrameLayout overlayFrame;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Typed as View, so the layout may use any view class under this id; the same holds for the five
   * fields that follow.
   */
  @NonNull
  public final View searchResultEmpty;

  @NonNull
  public final View expandBtn;

  @NonNull
  public final View collapseBtn;

  @NonNull
  public final View actionContainerDisabledMask;

  @NonNull
  public final View bottomSheetDisabledMask;

  @NonNull
  public final View actionContainer;

  /**
   * Arguments are positional, and bind passes them in exactly this order. Several share a type:
   * three Views for the overlay and dividers, four TextViews, two RecyclerViews and the last six
   * Views. Swapping two of these would compile yet wire fields to the wrong views.
   */
  public ActivityChooseIngreditentBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout containerFrame, @NonNull View dimOverlay, @NonNull CardView cardView,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull RecyclerView ingredientList,
      @NonNull TextView headerText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelText, @NonNull TextView counterText, @NonNull TextView hintText,
      @NonNull RecyclerView categoryList, @NonNull CoordinatorLayout bottomSheet,
      @NonNull Button confirmButton, @NonNull AppCompatEditText searchInput,
      @NonNull ChooseIngreGridItemNewBinding gridItem, @NonNull FrameLayout overlayFrame,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar, @NonNull View searchResultEmpty, @NonNull View expandBtn, @NonNull View collapseBtn, @NonNull View actionContainerDisabledMask, @NonNull View bottomSheetDisabledMask, @NonNull View actionContainer) {
    this.rootLayout = rootLayout;
    this.containerFrame = containerFrame;
    this.dimOverlay = dimOverlay;
    this.cardView = cardView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.ingredientList = ingredientList;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.counterText = counterText;
    this.hintText = hintText;
    this.categoryList = categoryList;
    this.bottomSheet = bottomSheet;
    this.confirmButton = confirmButton;
    this.searchInput = searchInput;
    this.gridItem = gridItem;
    this.overlayFrame = overlayFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.searchResultEmpty = searchResultEmpty;
    this.expandBtn = expandBtn;
    this.collapseBtn = collapseBtn;
    this.actionContainerDisabledMask = actionContainerDisabledMask;
    this.bottomSheetDisabledMask = bottomSheetDisabledMask;
    this.actionContainer = actionContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityChooseIngreditentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseIngreditentBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root itself, which bind needs. The
    // root is added to the parent by hand only when attachToParent is true.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_choose_ingreditent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseIngreditentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the message names the view
    // that was absent.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out of the block. Later ids are
      // never checked, so only one missing view is reported even if several are absent.
      id = com.weldetra.android.baby.R.id.containerFrame;
      FrameLayout containerFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.dimOverlay;
      View dimOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.card_view;
      CardView cardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.topDivider;
      View topDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.bottomDivider;
      View bottomDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.ingredientList;
      RecyclerView ingredientList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ingredientList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.headerText;
      TextView headerText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.content_layout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelText;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.counterText;
      TextView counterText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.hintText;
      TextView hintText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.categoryList;
      RecyclerView categoryList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.bottomSheet;
      CoordinatorLayout bottomSheet = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.confirmButton;
      Button confirmButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.searchInput;
      AppCompatEditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.gridItem;
      // Fetched as a plain View first, because the included layout is wrapped in its own binding
      // just below.
      android.view.View gridItemView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gridItemView == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the included layout and can throw its own
      // NullPointerException for a view missing there. That happens before the remaining ids here
      // are tried.
      ChooseIngreGridItemNewBinding gridItem = ChooseIngreGridItemNewBinding.bind(gridItemView);

      id = com.weldetra.android.baby.R.id.overlayFrame;
      FrameLayout overlayFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.tabLayout;
      TabLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.searchResultEmpty;
      View searchResultEmpty = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchResultEmpty == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.expandBtn;
      View expandBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandBtn == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.collapseBtn;
      View collapseBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapseBtn == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.actionContainerDisabledMask;
      View actionContainerDisabledMask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionContainerDisabledMask == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.bottomSheetDisabledMask;
      View bottomSheetDisabledMask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDisabledMask == null) {
        break missingId;
      }

      // actionContainer is the last required view; reaching the return means all twenty-five
      // lookups succeeded.
      id = com.weldetra.android.baby.R.id.actionContainer;
      View actionContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a CoordinatorLayout; otherwise this
      // throws ClassCastException.
      return new ActivityChooseIngreditentBinding((CoordinatorLayout) rootView, containerFrame, dimOverlay, cardView, topDivider, bottomDivider, ingredientList, headerText, contentLayout, labelText, counterText, hintText, categoryList, bottomSheet, confirmButton, searchInput, gridItem, overlayFrame, tabLayout, toolbar, searchResultEmpty, expandBtn, collapseBtn, actionContainerDisabledMask, bottomSheetDisabledMask, actionContainer);
    }
    // Only reached by a break. getResourceName turns the id into its package:type/entry name for
    // the message, for example the full name of toolbar if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
