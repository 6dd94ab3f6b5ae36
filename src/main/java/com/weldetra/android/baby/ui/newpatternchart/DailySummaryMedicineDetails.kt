package com.weldetra.android.baby.ui.newpatternchart

/**
 * Display summary details of a medicine
 */
internal object DailySummaryMedicineDetails : (Pair<String, Double>) -> Any {
  /**
   * For example, ("A", 2.0) gives "A2.0x".
   */
  override fun invoke(
    input: Pair<String, Double>
  ): Any {
    return "${input.first}${input.second}x"
  }
}
