/*
 * Fills the dependency fields of a CreateBabyActivity from Dagger providers. The constructor
 * stores six providers, and injectMembers calls get() on each of them. Only four results are
 * assigned to the activity: the user API, local client, account manager and insight helper.
 */
package com.weldetra.android.baby.ui.landing;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateBabyActivity_MembersInjector implements MembersInjector<CreateBabyActivity> {
  public final Provider<DbModel> dbModelProvider;
  public final Provider<Train> trainProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<InsightHelper> insightHelperProvider;

  public CreateBabyActivity_MembersInjector(
      Provider<DbModel> dbModelProvider, 
      Provider<Train> trainProvider, 
      Provider<UserAPI> userApiProvider, 
      Provider<LocalClient> localClientProvider, 
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<InsightHelper> insightHelperProvider) {  
    this.dbModelProvider = dbModelProvider;
    this.trainProvider = trainProvider;
    this.userApiProvider = userApiProvider;
    this.localClientProvider = localClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.insightHelperProvider = insightHelperProvider;
  }

  @Override
  public void injectMembers(CreateBabyActivity instance) {
    // Checked before any provider is touched, so a null target fails fast with a clear message and
    // no provider work is done.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DbModel dbModel = dbModelProvider.get();
    Train train = trainProvider.get();
    // Each field gets whatever its provider returns at injection time; whether that is a shared or
    // a fresh object depends on the provider's binding.
    instance.userAPI = userApiProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyAccountManager = accountManagerProvider.get();
    instance.insightHelper = insightHelperProvider.get();
  }
}
