package insight.listeners

import android.app.Activity
import android.content.Context
import android.view.View
import com.weldetra.android.baby.logic.PremiumManager

/**
 * insight popup click listener for closing it or open premium
 */
class InsightPopupClickListener(
  private val context: Context,
  private val kind: Int,
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // kind 0 closes the popup, so context must then be an Activity. Any other kind opens premium
    // from the insights popup.
    if(kind == 0) (context as Activity).finish()
    else PremiumManager.openPremiumNavigation(context, "insights", "insight popup")
  }

}
