/*
 * CoordinatorLayout behaviour that makes its child depend on any AppBarLayout sibling. On each
 * change to that sibling it logs the dependency and returns whatever the base Behavior returns.
 */
package com.weldetra.android.prime.healthlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import timber.log.Timber;

public class PurchaseSheetBehaviour extends CoordinatorLayout.Behavior {
  public PurchaseSheetBehaviour() {
  }

  /**
   * This constructor lets the behaviour be declared from layout XML attributes.
   */
  public PurchaseSheetBehaviour(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // Any AppBarLayout in the same parent counts as a dependency.
    return dependency instanceof AppBarLayout;
  }

  @Override public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    Timber.d("onDependencViewvhaned" + dependency.toString(),
        new Object[0]);
    return super.onDependentViewChanged(parent, child, dependency);
  }
}
