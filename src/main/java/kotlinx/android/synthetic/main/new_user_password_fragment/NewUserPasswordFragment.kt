// Replaces the removed Kotlin Android Extensions synthetic accessors for layout new_user_password_fragment.
package kotlinx.android.synthetic.main.new_user_password_fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.R

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.password: EditText get() = find(R.id.password)
val Fragment.passwordConstraints: ViewGroup get() = find(R.id.passwordConstraints)
val Fragment.nextButton: View get() = find(R.id.nextButton)
