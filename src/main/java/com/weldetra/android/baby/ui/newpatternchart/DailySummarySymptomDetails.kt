/*
 * Turns a symptom log into display text: the log's integer value is read as a symptom code, mapped
 * to that symptom's label resource, and resolved as a string through the Application.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.app.Application
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.BabyLog

/**
 * Display summary details of a symptom
 */
internal class DailySummarySymptomDetails(
  app: Application
) : (BabyLog) -> Any {
  private val context = app

  override fun invoke(input: BabyLog): Any {
    val symptomRes = Symptom.fromCode(input.valInt.toInt()).labelResId
    val text = context.getString(symptomRes)
    return "$text"
  }
}
