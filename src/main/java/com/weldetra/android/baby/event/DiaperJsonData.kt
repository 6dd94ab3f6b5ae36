/*
 * Gson-mapped diaper averages, with the top poo style kept as raw text, serializable as a
 * comparative-data cache entry.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike DiaperDataCache, every field has a default, so this can be built with no arguments;
 * topPooStyle stays a String rather than PooTexture and PooColor pairs.
 */
class DiaperJsonData(
    @SerializedName("top_poo_style")
    val topPooStyle: String = "",
    @SerializedName("num_of_diapers_per_day")
    val numOfDiapersPerDay: Float = 0f,
    @SerializedName("num_of_poo_diapers_per_day")
    val numOfPooDiapersPerDay: Float = 0f,
    @SerializedName("num_of_pee_diapers_per_day")
    val numOfPeeDiapersPerDay: Float = 0f
) : ComparativeDataCache.BaseDataCache(), Serializable {
    companion object
}
