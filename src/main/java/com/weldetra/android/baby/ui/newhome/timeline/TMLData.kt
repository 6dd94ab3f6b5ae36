/*
 * Sealed base for every timeline card payload. Each subclass fixes its cardType and may override
 * spanSize, paddingTop and priority, which all default to 0.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

sealed class TMLData {

  abstract val cardType: TMLCardType

  open val spanSize: Int
    get() = 0

  open val paddingTop: Int
    get() = 0

  open val priority: Int
    get() = 0
}
