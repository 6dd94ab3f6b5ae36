/*
 * Moshi-mapped model in which every property has a default, so any of its four JSON keys may be
 * absent.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommunityAutoOpenData(
    @Json(name = "test_id")
    val testId: String= "",
    @Json(name = "group_desc")
    val groupDesc: String = "",
    @Json(name = "group_id")
    val groupId: Int = 0,
    @Json(name = "other_info")
    val otherInfo: OtherInfo1? = null,
)
