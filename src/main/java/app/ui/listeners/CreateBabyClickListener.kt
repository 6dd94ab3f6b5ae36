/*
 * Logs an onboarding click event on the create-baby screen: kind 0 logs the sex event and any
 * other kind logs the relation event.
 */
package app.ui.listeners

import android.view.View
import com.weldetra.android.baby.ui.landing.CreateBabyActivity

class CreateBabyClickListener(val activity: CreateBabyActivity, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    if(kind == 0) {
      activity.trackEventWithExtras("button_click_onboarding_baby_info_sex", mapOf<String, String>())
    } else {
      activity.trackEventWithExtras("button_click_onboarding_baby_info_relation", mapOf<String, String>())
    }
  }
}
