/*
 * Handles home app bar clicks. The order of constructor arguments picks the action: passing the
 * activity first sets type 1, which opens the user's profile, and passing the view model first
 * sets type 0, which opens the chat screen.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil

class HomeAppBarClickListener private constructor(@JvmField val type: Int, @JvmField val activity: Activity, @JvmField val viewModel : HomeAppBarViewModel) : View.OnClickListener {

    constructor(activity: FragmentActivity, viewModel : HomeAppBarViewModel) : this(1, activity, viewModel)
    constructor(viewModel : HomeAppBarViewModel, activity: FragmentActivity) : this(0, activity, viewModel)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Clears the unread chat badge count before opening the conversation screen.
                viewModel.chatUnreadCount.value = 0
                val index = ConversationActivity.DEFAULT_INDEX
                activity.startActivity(Intent(activity, ConversationActivity::class.java))
            }
            else -> {
                // Any type other than 0 opens the profile for the id from userPref, with 0L passed
                // as the argument to getUserId.
                NativeNavigatorUtil.openProfile(activity, viewModel.userPref.getUserId(0L))
            }
        }
    }
}
