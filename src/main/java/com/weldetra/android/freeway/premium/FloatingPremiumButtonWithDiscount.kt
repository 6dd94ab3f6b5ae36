/*
 * An AppCompatButton whose text starts as the go-premium label and is replaced each time userPlans
 * is assigned.
 */
package com.weldetra.android.freeway.premium

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.weldetra.android.freeway.R
import com.weldetra.android.freeway.premium.model.UserPlans

/** The floating "go premium" button; it names the premium discount on offer in [userPlans], if any. */
class FloatingPremiumButtonWithDiscount(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
  AppCompatButton(context, attrs, defStyleAttr) {

  var userPlans: UserPlans? = null
    set(value) {
      field = value
      // Null plans count as no discount. For example, 20 gives the discount label with "20%",
      // while 0 or less falls back to the plain label.
      val discount = value?.premiumDiscount ?: 0
      text = if (discount > 0) context.getString(R.string.forecast_premium_cta_with_discount, "$discount%")
      else context.getString(R.string.home_fragment_go_premium)
    }

  init {
    text = context.getString(R.string.home_fragment_go_premium)
  }
}
