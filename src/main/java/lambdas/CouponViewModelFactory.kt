package lambdas

import android.app.Activity

/**
 * Called when the last step of the shop promotion is done: the screen closes with RESULT_OK, as it
 * does when there is no promotion, so the caller carries on.
 */
class CouponViewModelFactory(val activity: Activity, val kind: Int) : () -> Unit {
  override fun invoke() {
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
