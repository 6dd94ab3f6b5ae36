// Replaces the removed Kotlin Android Extensions synthetic accessors for layout new_user_privacy_policy_fragment.
package kotlinx.android.synthetic.main.new_user_privacy_policy_fragment

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.R

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.gdprCheckBox: CheckBox get() = find(R.id.gdprCheckBox)
val Fragment.gdprCheckBox1: CheckBox get() = find(R.id.gdprCheckBox1)
val Fragment.gdprText: TextView get() = find(R.id.gdprText)
val Fragment.gdprText1: TextView get() = find(R.id.gdprText1)
val Fragment.goMFALink: TextView get() = find(R.id.goMFALink)
val Fragment.nextButton: View get() = find(R.id.nextButton)
