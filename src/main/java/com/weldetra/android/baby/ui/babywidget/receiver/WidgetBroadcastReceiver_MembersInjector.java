/*
 * Dagger members injector for WidgetBroadcastReceiver. The constructor keeps one Provider per
 * field, and injectMembers copies babyReader, localClient, babyLogHelper and premiumFeatureManager
 * into the receiver. A receiver has to pass through injectMembers before it reads those fields,
 * because nothing else in this class sets them.
 */
package com.weldetra.android.baby.ui.babywidget.receiver;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.PremiumFeatureManager;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the four injected fields of a WidgetBroadcastReceiver, asking each provider on every
 * injection.
 */
public final class WidgetBroadcastReceiver_MembersInjector implements MembersInjector<WidgetBroadcastReceiver> {
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyLogHelper> babyLogHelperProvider;
  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;
  public WidgetBroadcastReceiver_MembersInjector(Provider<BabyReader> babyReaderProvider,
      Provider<LocalClient> localClientProvider, Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.localClientProvider = localClientProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }
  @Override
  public void injectMembers(WidgetBroadcastReceiver instance) {
    // A null receiver is rejected with NullPointerException before any provider's get() runs.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments run in a fixed order. If one provider's get() throws, the fields after it
    // keep whatever value they held before.
    instance.babyReader = babyReaderProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }

}
