/*
 * Dispatches clicks on the solid-feed screen by action. Action 0 clears the chosen milestone, 1
 * opens the milestone screen for a result, 2 asks before deleting, and any other value opens the
 * ingredient chooser with the current records. Actions 1 and up do nothing when the fragment has
 * no activity, since each one needs it as a context.
 */
package app.baby

import android.view.View

import androidx.appcompat.app.AlertDialog

import app.baby.listener.DialogDismissListener
import app.listeners.DialogClickListener

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SOLID_FOOD_REQUEST_CODE
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.milestone.MilestoneActivity

class SolidFeedClickListener(val fragment: SolidFeedFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Setting the LiveData value to null notifies its active observers at once; this is
            // allowed because clicks run on the main thread.
            0 -> fragment.viewModel.milestone.value = null
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val pageSource = fragment.pageSource
                    // The result comes back to the fragment's onActivityResult under request code
                    // 10008.
                    fragment.startActivityForResult(
                        MilestoneActivity.newIntent(activity, -1, 0L,
                            true, pageSource), 10008
                    )
                }
            }
            2 -> {
                val activity = fragment.activity
                if (activity != null) {
                    AlertDialog.Builder(activity)
                            .setMessage(R.string.choose_ingre_delete_confirm_message)
                            .setPositiveButton(R.string.choose_ingre_delete_confirm_pos, DialogClickListener(fragment, 2))
                            .setNegativeButton(R.string.choose_ingre_delete_confirm_nag, DialogDismissListener(11))
                            .show()
                }
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    // A null feed record value is passed on as an empty list.
                    val createIntent = ChooseIngredientActivity.createIntent(activity, "", fragment.viewModel.feedRecordsLiveData.value?: emptyList())
                    fragment.startActivityForResult(createIntent, SOLID_FOOD_REQUEST_CODE)
                }
            }
        }
    }
}
