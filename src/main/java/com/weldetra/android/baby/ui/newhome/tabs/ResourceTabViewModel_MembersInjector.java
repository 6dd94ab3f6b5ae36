/*
 * Supplies a ResourceTabViewModel with a UserAPI and a DailyArticleDataManager, pulling each from
 * a Provider kept since construction whenever injectMembers is called on a non-null view model.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceTabViewModel_MembersInjector implements MembersInjector {
  public final Provider<UserAPI> userApiProvider;

  public final Provider<DailyArticleDataManager> dailyArticleDataManagerProvider;

  public ResourceTabViewModel_MembersInjector(Provider<UserAPI> userApiProvider,
      Provider<DailyArticleDataManager> dailyArticleDataManagerProvider) {
    this.userApiProvider = userApiProvider;
    this.dailyArticleDataManagerProvider = dailyArticleDataManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    ResourceTabViewModel instance = (ResourceTabViewModel) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider field is named userApiProvider but fills the field userAPI; the UserAPI value
    // is requested before the article manager, so a failure there leaves both fields untouched.
    instance.userAPI = userApiProvider.get();
    instance.dailyArticleDataManager = dailyArticleDataManagerProvider.get();
  }
}
