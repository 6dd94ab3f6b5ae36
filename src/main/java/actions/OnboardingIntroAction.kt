package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.weldetra.android.prime.onboarding.OnboardingViewModel

/**
 * Primary button of an intro page: opens the page's link when it has one, then runs the caller's
 * action. The screen moves the model to the next step itself.
 */
class OnboardingIntroAction(
  val link: String?,
  val model: OnboardingViewModel,
  val context: Context,
  val onAction: (() -> Unit)?,
  val dataKey: String,
  val screenTitle: String?
) : () -> Unit {
  override fun invoke() {
    if (!TextUtils.isEmpty(link)) {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
    onAction?.invoke()
  }
}
