/*
 * Typed access to the meditation intro screen: a FrameLayout root with an app bar, a collapsing
 * toolbar, a toolbar, a header with an image, a scroll view with a content layout, and three
 * texts. inflate builds the layout unattached and passes it to bind. bind resolves the ten
 * children in a fixed order and builds the binding only when every one exists. If any is absent,
 * it throws a NullPointerException naming the first ID missing in that order.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class PrimaActivityMeditationIntroBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order, and several parameters share a type (three
   * TextViews, two FrameLayouts including the root), so swapped arguments compile. The constructor
   * call in bind must track this exact order.
   */
  public PrimaActivityMeditationIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView imageView, @NonNull TextView firstText,
      @NonNull FrameLayout headerLayout, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.collapsingToolbar = collapsingToolbar;
    this.imageView = imageView;
    this.firstText = firstText;
    this.headerLayout = headerLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaActivityMeditationIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaActivityMeditationIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, reaches bind; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.prima_activity_meditation_intro, parent, false);
    // Attaching with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaActivityMeditationIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID first, so a break leaves id on the view that was missing. Order:
    // appBarLayout, content_layout, scrollView, collapsingToolbar, imageView, firstText,
    // headerLayout, secondText, thirdText, toolbar.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The resource ID is content_layout with an underscore, although the field is contentLayout;
      // renaming the ID in the layout requires changing this line.
      id = R.id.content_layout;
      // findChildViewById searches only below the root, so the root itself is never returned for
      // any of these IDs.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }
      // Checked last, so it is reported only when all nine earlier views were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. A root that is
      // not a FrameLayout throws ClassCastException.
      return new PrimaActivityMeditationIntroBinding((FrameLayout) rootView, appBarLayout, contentLayout, scrollView, collapsingToolbar, imageView, firstText, headerLayout, secondText, thirdText, toolbar);
    }
    // Converts the missing ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
