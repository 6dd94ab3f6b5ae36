package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the home screen views. The root is a CoordinatorLayout, and drawerLayout is kept as a
 * separate field.
 */
public final class ActivityNewHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Two RelativeLayouts and two TextViews sit among the arguments, so swapping contentLayout with
   * profileLayout, or titleText with profileNameText, still compiles.
   */
  public ActivityNewHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout profileLayout, @NonNull SimpleDraweeView profileImage,
      @NonNull TextView profileNameText, @NonNull BottomNavigationView bottomNavigation,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.profileLayout = profileLayout;
    this.profileImage = profileImage;
    this.profileNameText = profileNameText;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
  }

  /**
   * Returns the CoordinatorLayout held in rootView, not drawerLayout. The two are distinct fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
