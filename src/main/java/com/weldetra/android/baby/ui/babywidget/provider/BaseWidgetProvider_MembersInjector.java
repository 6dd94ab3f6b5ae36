/*
 * Dagger members injector that fills the babyReader and premiumFeatureManager fields of any
 * BaseWidgetProvider subtype. It calls each Provider's get() on every injectMembers call.
 */
package com.weldetra.android.baby.ui.babywidget.provider;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.PremiumFeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the reader and premium manager of any of the four widget providers; the same injector
 * serves OneTap, BreastPump, QuickLogL and QuickLogS.
 */
public final class BaseWidgetProvider_MembersInjector<T extends BaseWidgetProvider> implements MembersInjector<T> {
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;
  public BaseWidgetProvider_MembersInjector(Provider<BabyReader> babyReaderProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }
  @Override
  public void injectMembers(T instance) {
    // A null instance throws NullPointerException before any provider is asked, so no field is
    // touched.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order with the reader first, so a provider that throws leaves the
    // later field unset.
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }

}
