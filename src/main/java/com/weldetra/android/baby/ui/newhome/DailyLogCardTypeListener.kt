/*
 * Marks the activity's current tutorial step completed when a daily log card type other than
 * GROWTH is chosen; the next showNextStep call moves past it.
 */
package com.weldetra.android.baby.ui.newhome

import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard

class DailyLogCardTypeListener(
    val activity: TutorialHomeActivity,
) : (DailyLogCard.DailyLogCardType) -> Unit {
  override fun invoke(type: DailyLogCard.DailyLogCardType) {
    if (type != DailyLogCard.DailyLogCardType.GROWTH) {
      val step = activity.tutorialSteps.peek()
      if (step != null) {
        step.completed = true
      }
    }
  }
}
