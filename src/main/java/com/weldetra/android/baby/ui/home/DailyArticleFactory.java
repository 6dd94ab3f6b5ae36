package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * Loads the daily articles through the UserAPI it was built with.
 */
public class DailyArticleFactory {

  public final UserAPI userApi;

  public DailyArticleFactory(UserAPI userApi) {
    this.userApi = userApi;
  }

  /**
   * The daily articles for a baby, as the server's envelope with "articles" in its data. Nothing is
   * kept here, so every call (a refresh or not) asks the server again.
   */
  public Observable<JsonDataResponse<JsonObject>> getArticles(boolean refresh, long babyId) {
    return userApi.getDailyArticle(babyId);
  }
}
