package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.rest.UserAPI;

/**
 * Holds the UserAPI it was built with; it does nothing else with it here.
 */
public class DailyArticleFactory {

  public final UserAPI userApi;

  public DailyArticleFactory(UserAPI userApi) {
    this.userApi = userApi;
  }
}
