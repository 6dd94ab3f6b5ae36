/*
 * Runs the onboarding step that collects the baby's name, then either gender and birth date or a
 * due date, and the user's relation to the baby. onAttach injects dependencies and builds
 * OnboardingUserPrefs, and onViewCreated then refills every field from those prefs and wires its
 * listeners. The stored "baby_has_born" flag decides which fields are shown, which are required
 * and how the due-date dialog is labelled. Tapping Next validates the fields, writes each one back
 * to prefs as a string and posts SignUpDoNextEvent on the Train bus to advance the flow.
 */
package com.weldetra.android.baby.ui.newsignup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.util.Pair

import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.setInputError
import com.weldetra.android.baby.data.Relation
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.event.SignUpDoNextEvent
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.base.Train
import com.google.android.material.textfield.TextInputLayout
import com.samsung.android.sdk.iap.lib.R as IapR

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewAddBabyInfoFragment : BaseFragment() {

    /**
     * Spinner position of the girl entry, with position 0 being the boy entry; gender is restored
     * with "M" to 0 and anything else to this index, and saved with this index to "F" and any
     * other position to "M".
     */
    @JvmField
    val femaleIndex = 1

    @Inject
    lateinit var userAPI: UserAPI

    /**
     * Created in onAttach from the attached context, so it must not be read before the fragment is
     * attached.
     */
    lateinit var onboardingUserPrefs: OnboardingUserPrefs

    /**
     * Validation checks the name first, then gender and birthday when the baby is born or the due
     * date when not, then the relationship; nothing is written unless every check passes.
     */
    fun saveBabyInfo() {
        var canGoNext = true
        // TextUtils.isEmpty covers null and zero length only, so a whitespace-only name passes
        // here and is trimmed to an empty string below.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.name).text)) {
            setInputError(requireView().findViewById<TextInputLayout>(R.id.name_section), false, getString(R.string.create_baby_question_name_error))
            canGoNext = false
        } else {
            if (hasBabyBorn()) {
                // A negative position means the spinner has no choice yet, since
                // NoDefaultMaterialSpinner starts with nothing selected.
                if (requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).selectedItemPosition < 0) {
                    requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setErrorEnabled(true)
                    canGoNext = false
                } else if (requireView().findViewById<MaterialDatePicker>(R.id.birthday).date == null) {
                    requireView().findViewById<MaterialDatePicker>(R.id.birthday).setErrorEnabled(true)
                    canGoNext = false
                }
            } else if (requireView().findViewById<MaterialDatePicker>(R.id.due_day).date == null) {
                requireView().findViewById<MaterialDatePicker>(R.id.due_day).setErrorEnabled(true)
                canGoNext = false
            }
            // Only the first missing field is flagged
            if (canGoNext && requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).selectedItemPosition < 0) {
                requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).setErrorEnabled(true)
                canGoNext = false
            }
        }
        // Returning here leaves prefs untouched and posts no event, so the user stays on this step
        // with the error shown.
        if (!canGoNext) {
            return
        }

        val name = requireView().findViewById<EditText>(R.id.name).text.toString()
        val formattedName = name.trim()
        val splitter = SimpleNameFormatter.getNameSplitter()
        val splitName = NameSplitter.Name()
        // The splitter fills splitName in place; given and family names are stored under separate
        // keys and joined back with a space when the view is refilled.
        splitter.split(splitName, formattedName)
        val firstNameLastName = Pair.create(splitName.givenNames, splitName.familyName)
        onboardingUserPrefs.putString("baby_first_name", firstNameLastName.first)
        onboardingUserPrefs.putString("baby_last_name", firstNameLastName.second)
        // Gives "F" at femaleIndex and "M" at any other valid position when born; the empty string
        // marks gender as not applicable before birth.
        val gender = if (hasBabyBorn())
            if (requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).selectedItemPosition == femaleIndex) "F" else "M"
        else
            ""
        onboardingUserPrefs.putString("baby_gender", gender)
        // Validation has already ensured a non-null birthday when born; the toString form is later
        // read back with SimpleDate.parse, so the two formats have to match.
        val babyBornDate = if (hasBabyBorn()) requireView().findViewById<MaterialDatePicker>(R.id.birthday).date.toString() else ""
        onboardingUserPrefs.putString("baby_born_date", babyBornDate)
        // The due date is optional once the baby is born, so a null date is stored as the empty
        // string.
        val dueDate = requireView().findViewById<MaterialDatePicker>(R.id.due_day).date?.toString() ?: ""
        onboardingUserPrefs.putString("baby_due_date", dueDate)
        // The spinner position is passed to Relation.fromId, while restoring looks the stored key
        // up by its index in Relation.values(), so position, id and enum order are treated as the
        // same number.
        onboardingUserPrefs.putString("baby_relation", Relation.fromId(requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).selectedItemPosition).key)
        // Posted only after every pref is written, so the next step reads the finished values.
        Train.getInstance().bus.post(SignUpDoNextEvent(null))
        onboardingUserPrefs.trackEvent("button_click_onboarding_baby_info_next", emptyMap(), -1)
    }

    /**
     * Reads the raw flag with a default of false, so a missing answer is treated as not yet born.
     */
    fun hasBabyBorn(): Boolean {
        return onboardingUserPrefs.prefsSupplier.get().getBoolean("baby_has_born", false)
    }

    /**
     * The view argument is ignored; this overload matches the click-listener shape used through
     * this::hideKeyboard.
     */
    fun hideKeyboard(view: View) = hideKeyboard()

    fun hideKeyboard() = KeyboardUtils.hideKeyboard(requireActivity())

    /**
     * Injection runs before super.onAttach so userAPI is set before onViewCreated uses it.
     */
    override fun onAttach(context: Context) {
        // Dependency injection
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onAttach(context)
        onboardingUserPrefs = OnboardingUserPrefs(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_add_baby_info_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the page is shown.
        onboardingUserPrefs.trackEvent("page_impression_onboarding_baby_info", emptyMap(), -1)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refills the name from the stored first name and the raw last-name key, joined with a
        // space.
        if (!TextUtils.isEmpty(onboardingUserPrefs.babyFirstName)) {
            requireView().findViewById<EditText>(R.id.name).setText(
                    "${onboardingUserPrefs.babyFirstName} ${onboardingUserPrefs.prefsSupplier.get().getString("baby_last_name", "")}")
        }

        requireView().findViewById<EditText>(R.id.name).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
            }
        })

        requireView().findViewById<EditText>(R.id.name).setOnFocusChangeListener { _, focused ->
            if (!focused) {
                hideKeyboard(requireView())
            }
        }

        // Returning false leaves the default handling of the editor action in place after the
        // keyboard is hidden.
        requireView().findViewById<EditText>(R.id.name).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(requireView())
            }
            false
        }

        // Gender
        if (!TextUtils.isEmpty(onboardingUserPrefs.babyGender)) {
            // A stored "M" selects position 0; any other non-empty value selects femaleIndex.
            requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender)
                    .setSelection(if (onboardingUserPrefs.babyGender == "M") 0 else femaleIndex)
        }
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setOnClickListener(this::hideKeyboard)
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setDropDownItems(resources.getStringArray(R.array.gender_boy_girl))
        // Gender, like the birthday below, is shown only when the baby is born, which matches what
        // saveBabyInfo requires.
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setVisibility(if (hasBabyBorn()) View.VISIBLE else View.GONE)
        // Picking an item clears the error that saveBabyInfo set on this spinner.
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setOnItemSelectedListener {
            requireView().findViewById<NoDefaultMaterialSpinner>(R.id.gender).setErrorEnabled(false)
        }

        // Relationship
        if (!TextUtils.isEmpty(onboardingUserPrefs.babyRelation)) {
            // The stored key is mapped back to its index among Relation values; an unknown key
            // gives indexOf -1.
            requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship)
                    .setSelection(Relation.values().toList().map { relationship -> relationship.key }
                            .indexOf(onboardingUserPrefs.babyRelation))
        }
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).setOnClickListener(this::hideKeyboard)
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).setDropDownItems(Relation.getLabels(requireContext()))
        requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).setOnItemSelectedListener {
            requireView().findViewById<NoDefaultMaterialSpinner>(R.id.relationship).setErrorEnabled(false)
        }

        // Baby Born Date
        DatePickerHelper.applyDateRange(requireView().findViewById(R.id.birthday), requireView().findViewById<MaterialDatePicker>(R.id.due_day).date)
        DatePickerHelper.setupDueDatePicker(requireView().findViewById(R.id.due_day),
                requireView().findViewById<MaterialDatePicker>(R.id.birthday).date,
                hasBabyBorn())

        // The stored birth date string is parsed back into a SimpleDate to preset the picker.
        if (!TextUtils.isEmpty(onboardingUserPrefs.babyBornDate)) {
            val date = SimpleDate.parse(onboardingUserPrefs.babyBornDate)
            requireView().findViewById<MaterialDatePicker>(R.id.birthday).setDate(date)
        }

        requireView().findViewById<MaterialDatePicker>(R.id.birthday).setMaterialPickerClickListener(::hideKeyboard)
        requireView().findViewById<MaterialDatePicker>(R.id.birthday).setOnDateSetListener { _ -> requireView().findViewById<MaterialDatePicker>(R.id.birthday).setErrorEnabled(false) }
        requireView().findViewById<MaterialDatePicker>(R.id.birthday).setVisibility(if (hasBabyBorn()) View.VISIBLE else View.GONE)

        // Baby Due Date
        if (!TextUtils.isEmpty(onboardingUserPrefs.babyDueDate)) {
            val date = SimpleDate.parse(onboardingUserPrefs.babyDueDate)
            requireView().findViewById<MaterialDatePicker>(R.id.due_day).setDate(date)
        }

        requireView().findViewById<MaterialDatePicker>(R.id.due_day).setMaterialPickerClickListener(::hideKeyboard)
        requireView().findViewById<MaterialDatePicker>(R.id.due_day).setOnDateSetListener { _ -> requireView().findViewById<MaterialDatePicker>(R.id.due_day).setErrorEnabled(false) }

        // When born, the due-date dialog gets "done" and "not sure" buttons, which fits the due
        // date being optional then; otherwise null is passed for both labels.
        if (hasBabyBorn()) {
            requireView().findViewById<MaterialDatePicker>(R.id.due_day).setDialogPositiveButtonText(getString(R.string.done_emphasized))
            requireView().findViewById<MaterialDatePicker>(R.id.due_day).setDialogNegativeButtonText(getString(R.string.button_not_sure))
        } else {
            requireView().findViewById<MaterialDatePicker>(R.id.due_day).setDialogPositiveButtonText(null)
            requireView().findViewById<MaterialDatePicker>(R.id.due_day).setDialogNegativeButtonText(null)
        }

        requireView().findViewById<TextView>(R.id.nextButton).setOnClickListener { saveBabyInfo() }

        // The request runs on the io scheduler, is observed on the main thread and is unsubscribed
        // at PAUSE; both its result and any error go to empty handlers.
        userAPI.getNurtureBaby()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentLifeCycleEvent.PAUSE))
                .subscribe({}, { t: Throwable? -> })
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
