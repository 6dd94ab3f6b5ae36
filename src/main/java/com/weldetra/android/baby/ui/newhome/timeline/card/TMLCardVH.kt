/*
 * A RecyclerView holder whose item view is the TMLCard itself, exposed as card.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import androidx.recyclerview.widget.RecyclerView

open class TMLCardVH(val card: TMLCard) : RecyclerView.ViewHolder(card)
