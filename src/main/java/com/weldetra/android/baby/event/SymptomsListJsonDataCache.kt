/*
 * Gson-mapped cache entry wrapping the symptom_ranks array of SymptomJsonData, serializable as
 * comparative data.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built without arguments, the array is empty rather than null.
 */
class SymptomsListJsonDataCache(
    @SerializedName("symptom_ranks")
    val symptomRanks: Array<SymptomJsonData> = arrayOf()
) : ComparativeDataCache.BaseDataCache(), Serializable {
    companion object
}
