/*
 * Fills the dependency fields of an InsightPopup from Dagger providers. The constructor keeps five
 * providers, and injectMembers assigns each one's result to the matching field after rejecting a
 * null target.
 */
package com.weldetra.android.baby.ui.main;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsightPopup_MembersInjector implements MembersInjector<InsightPopup> {
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<InsightHelper> insightHelperProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<Context> contextProvider;

  public InsightPopup_MembersInjector(
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<UserAPI> userApiProvider, 
      Provider<InsightHelper> insightHelperProvider, 
      Provider<LocalUserPref> localUserPrefProvider, 
      Provider<Context> contextProvider) {  
    this.accountManagerProvider = accountManagerProvider;
    this.userApiProvider = userApiProvider;
    this.insightHelperProvider = insightHelperProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(InsightPopup instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = accountManagerProvider.get();
    instance.userApi = userApiProvider.get();
    instance.insightHelper = insightHelperProvider.get();
    // The LocalUserPref binding lands in the field named userPref.
    instance.userPref = localUserPrefProvider.get();
    // appContext comes from the component's Context binding, so the popup has a context that does
    // not depend on its own host.
    instance.appContext = contextProvider.get();
  }
}
