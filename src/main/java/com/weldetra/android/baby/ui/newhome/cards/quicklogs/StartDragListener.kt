/*
 * Callback for starting a drag on a CustomizeOrderActivity item view holder.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

interface StartDragListener {
  fun onStartDrag(itemVH: CustomizeOrderActivity.ItemVH)
}
