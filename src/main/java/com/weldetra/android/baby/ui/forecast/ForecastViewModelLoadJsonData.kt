/*
 * Reads sync/<fileName>.json from the app assets on the calling thread and posts the parsed object
 * to populationJsonLive. A read failure is only printed, which leaves the LiveData unchanged.
 */
package com.weldetra.android.baby.ui.forecast

import org.json.JSONObject
import java.io.IOException

// =====================================================================
// 0. JSON 도우미 반환 (POPULATION 데이터)
// =====================================================================

internal fun ForecastViewModel.loadJsonData(fileName: String) {
    try {
        val jsonString = app.assets.open("sync/${fileName}.json")
            .bufferedReader().use { it.readText() }
        populationJsonLive.postValue(JSONObject(jsonString))
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
