/*
 * Enables or dims the accept button and stores the same flag on the activity, where
 * ConfirmClickListener reads it.
 */
package com.weldetra.android.prima.gdpr

import android.widget.TextView

internal class AcceptStateListener(
  private val textView: TextView,
  private val activity: GDPRActivity
) : (Boolean) -> Unit {
  override fun invoke(isEnabled: Boolean) {
    textView.isEnabled = isEnabled
    activity.acceptEnabled = isEnabled
    textView.alpha = if (isEnabled) 1f else 0.3f
  }
}
