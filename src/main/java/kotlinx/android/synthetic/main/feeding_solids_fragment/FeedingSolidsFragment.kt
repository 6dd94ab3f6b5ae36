// Replaces the removed Kotlin Android Extensions synthetic accessors for layout feeding_solids_fragment.
package kotlinx.android.synthetic.main.feeding_solids_fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.ReactionPicker
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker

// As with the removed accessors, a fragment without a view gives null, so safe calls on these keep working.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.amountUnit: Spinner get() = find(R.id.amountUnit)
val Fragment.ingredient: TextView get() = find(R.id.ingredient)
val Fragment.ingredientLayout: TextInputLayout get() = find(R.id.ingredientLayout)
val Fragment.amountEditText: EditText get() = find(R.id.amountEditText)
val Fragment.amountInputLayout: TextInputLayout get() = find(R.id.amountInputLayout)
val Fragment.reactionPicker: ReactionPicker get() = find(R.id.reactionPicker)
val Fragment.startDatePicker: MaterialDatePicker get() = find(R.id.startDatePicker)
val Fragment.startTime: MaterialTimePicker get() = find(R.id.startTime)
val Fragment.save: View get() = find(R.id.save)
val Fragment.flexBoxLayout: ViewGroup get() = find(R.id.flexBoxLayout)
