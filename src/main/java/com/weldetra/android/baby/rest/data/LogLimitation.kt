/*
 * Defines the JSON shape for log limits. Under "limitation" it holds a map from string keys to
 * counts. Under "limitation_v2" it holds a map from string keys to a Config, which has a limit and
 * a list of Popups. Popup is also Parcelable, so Android can pass it in a Bundle or Intent.
 */
package com.weldetra.android.baby.rest.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
data class LogLimitation(
    @Json(name = "limitation")
    val date2Limit: Map<String, Int>,

    @Json(name = "limitation_v2")
    val date2Config: Map<String, Config>
) {
    @JsonClass(generateAdapter = true)
    data class Config(
        val limit: Int,
        val popups: List<Popup>
    )

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Popup(
        @Json(name = "should_trigger_sale")
        val shouldTriggerSale: Boolean,
        @Json(name = "popup_at_nth_log")
        val popAtNthLog: Int,
        val title: String,
        val desc: String,
        val cta: String,
        @Json(name = "cta_link")
        val ctaLink: String,
        @Json(name = "ui_type")
        val uiType: String,
        @Json(name = "bottom_sheet_bg")
        val bottomSheetBg: String?,
    ) : Parcelable
}
