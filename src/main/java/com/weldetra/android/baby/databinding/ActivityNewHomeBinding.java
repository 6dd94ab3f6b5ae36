/*
 * Binds the home layout, whose root is a CoordinatorLayout holding the title, profile, bottom
 * navigation, drawer, back-to-today button and blackShop entry views. inflate builds
 * R.layout.activity_new_home and passes the root to bind. bind looks up the eleven child ids in
 * declaration order and hands them to the constructor. The first id that cannot be found aborts
 * the lookup with a NullPointerException naming it, so each field of a finished binding is
 * non-null.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewHomeBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout, and bind casts the given view to that type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * profileImage and blackShopIcon are both SimpleDraweeView; only their ids tell them apart
   * during lookup.
   */
  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The drawer is found as a descendant of the CoordinatorLayout root, not as the root itself, so
   * findChildViewById has to reach it inside the tree.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView backToTodayButton;

  @NonNull
  public final LinearLayout blackShop;

  @NonNull
  public final SimpleDraweeView blackShopIcon;

  @NonNull
  public final TextView blackShopText;

  public ActivityNewHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout profileLayout, @NonNull SimpleDraweeView profileImage,
      @NonNull TextView profileNameText, @NonNull BottomNavigationView bottomNavigation,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView backToTodayButton,
      @NonNull LinearLayout blackShop, @NonNull SimpleDraweeView blackShopIcon,
      @NonNull TextView blackShopText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.profileLayout = profileLayout;
    this.profileImage = profileImage;
    this.profileNameText = profileNameText;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
    this.backToTodayButton = backToTodayButton;
    this.blackShop = blackShop;
    this.blackShopIcon = blackShopIcon;
    this.blackShopText = blackShopText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; when attachToParent is set,
    // addView attaches it afterwards, and a null parent in that case throws.
    View root = inflater.inflate(R.layout.activity_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The resource id is content_layout while the field is contentLayout, so renaming the field
      // does not require renaming the id in the layout, and the reverse also holds.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.profileLayout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }
      id = R.id.profileImage;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.profileNameText;
      TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameText == null) {
        break missingId;
      }
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }
      // backToTodayButton is typed TextView, so the layout may use any TextView subclass, such as
      // Button, for this id.
      id = R.id.backToTodayButton;
      TextView backToTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (backToTodayButton == null) {
        break missingId;
      }
      id = R.id.blackShop;
      LinearLayout blackShop = ViewBindings.findChildViewById(rootView, id);
      if (blackShop == null) {
        break missingId;
      }
      id = R.id.blackShopIcon;
      SimpleDraweeView blackShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (blackShopIcon == null) {
        break missingId;
      }
      id = R.id.blackShopText;
      TextView blackShopText = ViewBindings.findChildViewById(rootView, id);
      if (blackShopText == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter list. The first parameter is
      // the root cast to CoordinatorLayout, which throws ClassCastException for any other root
      // type.
      return new ActivityNewHomeBinding((CoordinatorLayout) rootView, contentLayout, titleText, profileLayout, profileImage, profileNameText, bottomNavigation, drawerLayout, backToTodayButton, blackShop, blackShopIcon, blackShopText);
    }
    // id still holds the last id tried. For example, if bottomNavigation is missing, the message
    // names bottomNavigation, and drawerLayout and later ids were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
