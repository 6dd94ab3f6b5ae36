/*
 * Cache entry holding an optional list of pairs, each a symptom and a Float.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache

class SymptomDataCache(
    symptoms: List<Pair<Symptom, Float>>?
) : ComparativeDataCache.BaseDataCache() {
    /**
     * Stores the constructor argument as given, so a null list stays null.
     */
    val symptoms: List<Pair<Symptom, Float>>? = symptoms
}
