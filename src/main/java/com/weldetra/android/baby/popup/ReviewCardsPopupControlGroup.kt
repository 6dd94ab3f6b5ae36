/*
 * Combines HomePageReviewPopupImpl at priority 0 and FirstLogPopupImpl at priority 1 into one
 * SimpleControlGroup.
 */
package com.weldetra.android.baby.popup

class ReviewCardsPopupControlGroup(override val name: String, override val priority: Int) :
    SimpleControlGroup(listOf(
        HomePageReviewPopupImpl("review_card_homepage", 0),
        FirstLogPopupImpl("review_card_scenario", 1)
    ), name, priority)
