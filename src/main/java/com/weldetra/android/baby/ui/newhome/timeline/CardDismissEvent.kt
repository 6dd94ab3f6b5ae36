/*
 * Event object carrying the timeline item whose card was dismissed.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.prime.data.UnStripable

class CardDismissEvent(val item: TMLItem): UnStripable()
