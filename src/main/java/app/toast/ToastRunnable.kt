/*
 * Runnable that shows a Toast from a string resource id and duration. Case 0 uses the application
 * context of a BaseActivity and skips the toast when that context is null; any other case uses the
 * activity itself.
 */
package app.toast

import android.app.Activity
import android.widget.Toast
import com.weldetra.android.trion.base.BaseActivity

class ToastRunnable(
    private val activity: Activity,
    private val messageResId: Int,
    private val duration: Int,
    private val caseIndex: Int
) : Runnable {
    override fun run() {
        when(caseIndex) {
            0 ->  {
                // activity must be a BaseActivity for case 0, or this cast throws.
                val context = activity as BaseActivity
                val applicationContext = context.applicationContext
                if (applicationContext != null) {
                    Toast.makeText(applicationContext, messageResId, duration).show()
                }
            }
            else ->  {
                Toast.makeText(activity, messageResId, duration).show()
            }
        }
    }
}
