/*
 * One ranked symptom entry read by Gson, holding rank, percentage and the symptom as an integer
 * code.
 */
package com.weldetra.android.baby.event

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Not a BaseDataCache subclass; SymptomsListJsonDataCache holds these entries in its array.
 */
class SymptomJsonData(
    @SerializedName("rank")
    val rank: Int = 0,
    @SerializedName("percentage")
    val percentage: Float = 0f,
    @SerializedName("symptom")
    val symptom: Int = 0
) : Serializable {
    companion object
}
