/*
 * Click handler that opens the current user's profile via NativeNavigatorUtil, using the helper's
 * context.
 */
package app.profile.listeners

import android.view.View
import com.weldetra.android.baby.ui.profile.ProfileCardHelper
import com.weldetra.android.freeway.util.NativeNavigatorUtil

/**
 * Both modes open the profile of the user that userManager returns.
 */
class ProfileCardClickListener(private val helper: ProfileCardHelper, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // The user id is looked up at click time, so it follows whoever is current when
            // tapped.
            0 -> NativeNavigatorUtil.openProfile(helper.context, helper.userManager.requireCurrentUser().userId)
            else -> NativeNavigatorUtil.openProfile(helper.context, helper.userManager.requireCurrentUser().userId)
        }
    }
}
