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

/**
 * Holds the views of the layout. gridItem is the binding of an included layout, not a view.
 */
public final class ActivityChooseIngreditentBinding implements ViewBinding {
  @NonNull public final CoordinatorLayout rootLayout;

  @NonNull public final FrameLayout containerFrame;

  @NonNull public final View dimOverlay;

  @NonNull public final CardView cardView;

  @NonNull public final View topDivider;

  @NonNull public final View bottomDivider;

  @NonNull public final RecyclerView ingredientList;

  @NonNull public final TextView headerText;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView labelText;

  @NonNull public final TextView counterText;

  @NonNull public final TextView hintText;

  @NonNull public final RecyclerView categoryList;

  @NonNull public final CoordinatorLayout bottomSheet;

  @NonNull public final Button confirmButton;

  @NonNull public final AppCompatEditText searchInput;

  @NonNull public final ChooseIngreGridItemNewBinding gridItem;

  @NonNull public final FrameLayout overlayFrame;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Arguments are positional and many share a type: four TextViews, three plain Views, two
   * RecyclerViews, two FrameLayouts and two CoordinatorLayouts. Swapping two of the same type
   * still compiles but wires the wrong view. The parameter order matches the field declarations.
   */
  public ActivityChooseIngreditentBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout containerFrame, @NonNull View dimOverlay, @NonNull CardView cardView,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull RecyclerView ingredientList,
      @NonNull TextView headerText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelText, @NonNull TextView counterText, @NonNull TextView hintText,
      @NonNull RecyclerView categoryList, @NonNull CoordinatorLayout bottomSheet,
      @NonNull Button confirmButton, @NonNull AppCompatEditText searchInput,
      @NonNull ChooseIngreGridItemNewBinding gridItem, @NonNull FrameLayout overlayFrame,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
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
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootLayout, not bottomSheet, although both are CoordinatorLayouts.
    return rootLayout;
  }
}
