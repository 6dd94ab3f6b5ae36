/*
 * The three singleton click events, card, buy and skip, matched by type.
 */
package com.weldetra.android.freeway.onboarding

sealed class ClickEvent {

    object ClickCard : ClickEvent()

    object ClickBuy : ClickEvent()

    object ClickSkip : ClickEvent()

}
