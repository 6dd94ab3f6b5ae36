/*
 * Maps each user-info JSON object to a signUp request, sending the "ads-id" from the "Ads"
 * preferences, or "" when none is stored; signUpWithUserInfo applies it through flatMap.
 */
package com.weldetra.android.baby.ui.landing

import android.content.Context
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import rx.Observable

class SignUpWithUserInfoMapper(
    private val activity: BoardingActivity
) : Function1<JsonObject, Observable<JsonDataResponse<JsonObject>>> {

  override fun invoke(userInfo: JsonObject): Observable<JsonDataResponse<JsonObject>> {
    val advertisingClient = activity.getSharedPreferences("Ads", Context.MODE_PRIVATE).getString("ads-id", "")
    return activity.userAPI.signUp(advertisingClient, userInfo)
  }
}
