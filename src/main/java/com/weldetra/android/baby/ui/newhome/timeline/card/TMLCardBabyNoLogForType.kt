/*
 * Timeline card that inflates its own layout into itself, verifies that the image view exists and
 * sets its layout params. setData passes the item on only when its data is TMLBabyNoLogForType.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyNoLogForType
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TMLCardBabyNoLogForType(
    context: Context,
    attrs: AttributeSet? = null
) : TMLCard(
    context,
    attrs
) {

    init {
        // attachToRoot is false, so the inflated root is added explicitly as this card's single
        // child.
        val view = LayoutInflater.from(context).inflate(R.layout.tml_card_baby_no_log_for_type, this, false)
        addView(view)
        val image_view = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
        // A missing image view fails at construction with a NullPointerException naming the
        // resource ID.
        if (image_view == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.image_view)))
        }
        // The layout root is expected to be a LinearLayoutCompat
        val linear_layout: LinearLayoutCompat = view as LinearLayoutCompat
        this.layoutParams = createLayoutParams(context)
    }

    private fun setData(data: TMLBabyNoLogForType) {
    }

    override fun setData(item: TMLItem) {
        val data = item.data
        // Items with other data types are ignored.
        if (data is TMLBabyNoLogForType) {
            setData(data)
        }
    }
}
