/*
 * Keeps a live list of daily articles in step with the currently selected baby. Each change of the
 * baby view cancels the previous request and starts a new one for that baby's id. The parsed
 * "articles" array is then posted to the mediator. Error responses are only logged, and failures
 * are handed to ErrorLogEvent.
 */
package com.weldetra.android.baby.ui.newhome.datamanager

import androidx.lifecycle.MediatorLiveData
import app.livedata.BabyUtils
import app.player.events.ErrorLogEvent
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.article.Article
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import timber.log.Timber

class DailyArticleDataManager(
    val userAPI: UserAPI,
    babyInfoDataManager: BabyInfoDataManager
) {

  val articles = MediatorLiveData<List<Article>>()

  private var dailyArticleSubscription: Subscription? = null

  init {
    articles.addSource(babyInfoDataManager.currentBabyView) { baby ->
      dailyArticleSubscription?.unsubscribe()
      // A null baby is requested with id 0.
      val dailyArticle = userAPI.getDailyArticle(baby?.babyId ?: 0L)
      dailyArticleSubscription = (BabyUtils.rxCall(dailyArticle, dailyArticle) as Observable<JsonDataResponse<JsonObject>>).subscribe({ rsp ->
        if (rsp.rc == 0 && rsp.data != null) {
          val jsonArticles = rsp.data!!
          val articlesList: List<Article> = Gson().fromJson(jsonArticles["articles"],
              object : TypeToken<List<Article>>() {
              }.type)
          // postValue lets the update reach observers whichever thread the subscriber runs on.
          articles.postValue(articlesList)
        } else {
          // On a non-zero rc or missing data the list keeps its previous value.
          Timber.d("getDailyArticle: Server returned an error response: ${rsp.rc}")
        }
      },
          ErrorLogEvent() as Action1<Throwable>)
    }
  }
}
