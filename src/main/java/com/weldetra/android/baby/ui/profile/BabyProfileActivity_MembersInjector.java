/*
 * Sets seven fields of a BabyProfileActivity, each fetched from its own provider: preferences,
 * local data access, user and photo REST APIs, a baby reader, the account manager and a growth log
 * helper. The providers are fixed at construction, and each injectMembers call asks all seven
 * again in declaration order.
 */
package com.weldetra.android.baby.ui.profile;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.rest.PhotoAPI;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BabyProfileActivity_MembersInjector implements MembersInjector<BabyProfileActivity> {
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<PhotoAPI> photoApiProvider;
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<GrowthLogHelper> growthLogHelperProvider;
  /**
   * Stores each provider as passed, without a null check, so a null one fails only when
   * injectMembers calls it.
   */
  public BabyProfileActivity_MembersInjector(Provider<LocalPrefs> localPrefsProvider, Provider<LocalClient> localClientProvider, Provider<UserAPI> userApiProvider, Provider<PhotoAPI> photoApiProvider, Provider<BabyReader> babyReaderProvider, Provider<BabyAccountManager> babyAccountManagerProvider, Provider<GrowthLogHelper> growthLogHelperProvider) {
    this.localPrefsProvider = localPrefsProvider;
    this.localClientProvider = localClientProvider;
    this.userApiProvider = userApiProvider;
    this.photoApiProvider = photoApiProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.growthLogHelperProvider = growthLogHelperProvider;
  }
  @Override
  public void injectMembers(BabyProfileActivity instance) {
    // Rejects a null target before any provider is asked.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned above it stay set and those below keep their old
    // values.
    instance.localPrefs = localPrefsProvider.get();
    instance.localClient = localClientProvider.get();
    instance.userApi = userApiProvider.get();
    instance.photoApi = photoApiProvider.get();
    instance.babyReader = babyReaderProvider.get();
    // The account manager goes into the field named accountManager, not babyAccountManager as the
    // provider name might suggest.
    instance.accountManager = babyAccountManagerProvider.get();
    instance.growthLogHelper = growthLogHelperProvider.get();
  }

}
