/*
 * Immutable event payload that carries a single card id string.
 */
package com.weldetra.android.baby.event

class CardRemoveEvent(val cardId: String)
