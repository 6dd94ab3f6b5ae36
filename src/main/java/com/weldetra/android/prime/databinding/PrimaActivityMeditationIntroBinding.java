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

/**
 * Holds the views of the meditation intro screen: app bar with collapsing toolbar, header image
 * and scrolling text content.
 */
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
   * Takes eleven views in an order unlike field order; scrollView comes fourth and headerLayout
   * eighth, so positional callers must follow this list.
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
}
