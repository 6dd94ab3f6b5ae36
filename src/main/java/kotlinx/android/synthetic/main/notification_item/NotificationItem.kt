// Replaces the removed Kotlin Android Extensions synthetic accessors for layout notification_item.
package kotlinx.android.synthetic.main.notification_item

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R
import kotlinx.android.extensions.LayoutContainer

/**
 * containerView!! throws NullPointerException while the container has no view; otherwise each read
 * searches that view's subtree by id again, so a holder touching these many times per bind repeats
 * the lookup each time.
 */
val LayoutContainer.textViewTitle: TextView get() = containerView!!.findViewById(R.id.textViewTitle)
val LayoutContainer.textViewDesc: TextView get() = containerView!!.findViewById(R.id.textViewDesc)
val LayoutContainer.timeTextView: TextView get() = containerView!!.findViewById(R.id.timeTextView)
val LayoutContainer.thumbnailImageView: SimpleDraweeView get() = containerView!!.findViewById(R.id.thumbnailImageView)
/**
 * Both action buttons are TextViews, so their labels can be set per notification.
 */
val LayoutContainer.button0: TextView get() = containerView!!.findViewById(R.id.button0)
val LayoutContainer.button1: TextView get() = containerView!!.findViewById(R.id.button1)
val LayoutContainer.hideButton: TextView get() = containerView!!.findViewById(R.id.hideButton)
