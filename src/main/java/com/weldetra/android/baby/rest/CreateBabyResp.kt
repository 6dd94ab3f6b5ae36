/*
 * JSON body with an optional insights list and a nullable baby_id whose Kotlin default is 0.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.baby.storage.db.Insight
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateBabyResp(
    @Json(name = "insights") val insights: List<Insight>?,
    @Json(name = "baby_id") val babyId: Long? = 0,
)
