/*
 * Wraps an AnalysisResult from SolidAnalysisViewModel with a logWeek number, reported as the
 * SOLIDANALYSIS card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLSolidAnalysis(
  override val item: TMLItem,
  val data: SolidAnalysisViewModel.AnalysisResult,
  val logWeek:Int
) : TMLAnalysis(item) {
  override val cardType: TMLCardType get() = TMLCardType.SOLIDANALYSIS
}
