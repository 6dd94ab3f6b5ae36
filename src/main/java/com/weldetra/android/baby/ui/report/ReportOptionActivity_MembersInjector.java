/*
 * Sets a ReportOptionActivity's baby preferences and user API fields from two providers, which are
 * asked anew on each injectMembers call.
 */
package com.weldetra.android.baby.ui.report;

import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.BabyPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportOptionActivity_MembersInjector implements MembersInjector<ReportOptionActivity> {
  public final Provider<BabyPref> babyPrefProvider;
  public final Provider<UserAPI> userApiProvider;
  public ReportOptionActivity_MembersInjector(Provider<BabyPref> babyPrefProvider, Provider<UserAPI> userApiProvider) {
    this.babyPrefProvider = babyPrefProvider;
    this.userApiProvider = userApiProvider;
  }
  @Override
  public void injectMembers(ReportOptionActivity instance) {
    // A null activity throws before either provider runs.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyPref = babyPrefProvider.get();
    // The target field is spelled userAPI, differing in case from the provider name. It is set
    // only if the baby pref provider succeeded.
    instance.userAPI = userApiProvider.get();
  }

}
