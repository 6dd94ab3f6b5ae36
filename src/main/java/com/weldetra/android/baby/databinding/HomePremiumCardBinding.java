/*
 * Base type for the premium card binding that holds its two bindable inputs, a feature config and
 * a premium flag, which the implementation reads to fill texts and toggle visibility.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.data.FeatureConfig;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomePremiumCardBinding extends ViewDataBinding {

    public HomePremiumCardBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Bindable
    public FeatureConfig mFeatureConfig;
    @Bindable
    public boolean mPremium;

  /**
   * Binds an already inflated home_premium_card view with the default component.
   */
  public static HomePremiumCardBinding bind(@NonNull View view) {
    return (HomePremiumCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_premium_card);
  }
}
