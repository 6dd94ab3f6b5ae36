/*
 * Payload for a question card, made of a list of question strings and an index into that list.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLGPTQuestion(
  override val item: TMLItem,
  val questionList: List<String>,
  val questionIndex: Int
) : TMLAnalysis(item) {
  override val cardType: TMLCardType
    get() = TMLCardType.QUESTION
}
