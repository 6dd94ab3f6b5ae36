/*
 * Stores the date picked in a DatePicker as the birthday in the view model, then shows it
 * formatted or a placeholder; kind 0 updates UserBirthdayActivity, and any other kind updates
 * NewUserBirthdayFragment.
 */
package app.ui.listeners

import android.widget.DatePicker
import com.weldetra.android.baby.databinding.NewUserBirthdayFragmentBinding
import com.weldetra.android.baby.ui.landing.UserBirthdayActivity
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.trion.data.SimpleDate
import java.util.Calendar

class DateChangedListener(
	val target: Any,
	val kind: Int,
) : DatePicker.OnDateChangedListener {
	override fun onDateChanged(datePicker: DatePicker, year: Int, month: Int, day: Int) {
		when (kind) {
		0 -> {
			val activity = target as UserBirthdayActivity
			// The calendar keeps the current time of day, and only year, month and day are
			// replaced; the month is zero-based in both APIs, so March 5 arrives as month 2.
			val calendar = Calendar.getInstance()
			calendar[year, month] = day
			activity.vm.setBirthday(SimpleDate.fromCalendar(calendar))
			// Placeholder text is shown while no birthday is chosen
			val formatText = activity.vm.getBirthday()?.format("MMM dd, yyyy") ?: "MM/DD/YY"
			val binding = activity.binding
			binding.birthdayForm.birthdayText.text = formatText
			val formBinding = activity.binding
			// Next becomes enabled only once the model holds a birthday.
			formBinding.birthdayForm.nextButton.isEnabled = activity.vm.getBirthday() != null
		}
		else -> {
			val fragment = target as NewUserBirthdayFragment
			val calendar = Calendar.getInstance()
			calendar[year, month] = day
			fragment.vm.setBirthday(SimpleDate.fromCalendar(calendar))
			val formatText = fragment.vm.getBirthday()?.format("MMM dd, yyyy") ?: "MM/DD/YY"
			val binding = fragment.binding as NewUserBirthdayFragmentBinding
			binding.birthdayText.text = formatText
			// The fragment decides its own button state.
			fragment.refreshButtonState()
		}
		}
	}
}
