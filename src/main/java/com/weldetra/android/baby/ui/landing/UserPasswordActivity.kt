/*
 * Collects the user's password during onboarding, lists every password rule as a coloured row, and
 * sends the sign-up request once all rules pass. onCreate resolves the colours and icons, draws
 * the rules in a neutral state, and attaches a text watcher that turns passed rules green and
 * enables the next button. The search IME action and the next button both call submitPassword.
 * That method logs an analytics event. On success it stores the password in the shared
 * SignUpViewModel, builds a JSON body from stored prefs and passes it to signUpWithUserInfo along
 * with a dialog callback. On failure it redraws the rules with the unmet ones in red.
 */
package com.weldetra.android.baby.ui.landing

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityUserPasswordBinding
import com.weldetra.android.baby.ui.newsignup.SignUpViewModel
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.material.color.MaterialColors
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.android.AndroidInjection
import org.json.JSONObject
import rx.Observable
import timber.log.Timber

class UserPasswordActivity : BoardingActivity() {
    /**
     * Rebuilds the whole list on each call, with one TextView per entry of
     * PasswordUtil.requirements in that order. A rule in remainingRequirements is drawn red with a
     * cross, otherwise one in passedRequirements is drawn green with a tick, otherwise it gets the
     * default colour and no icon. The remaining list is checked first, so a rule in both lists
     * shows as failed. Two empty lists give all-neutral rows.
     */
    @SuppressLint("DefaultLocale")
    private fun updateRequirementViews(remainingRequirements: List<String>, passedRequirements: List<String>) {
        val requirements = PasswordUtil.requirements
        binding.passwordFragmentBinding.passwordConstraints.removeAllViews()
        for (requirement in requirements) {
            val requirementText = TextView(this)
            requirementText.text = requirement.replaceFirstChar { it.uppercase() }
            // The 5dp gap is converted to pixels, so the space between icon and text scales with
            // screen density.
            requirementText.compoundDrawablePadding = PixelUtils.dpToPx(resources, 5).toInt()
            if (remainingRequirements.contains(requirement)) {
                requirementText.setTextColor(failedColor)
                requirementText.setCompoundDrawables(failedIcon, null, null, null)
            } else if (passedRequirements.contains(requirement)) {
                requirementText.setTextColor(passedColor)
                requirementText.setCompoundDrawables(passedIcon, null, null, null)
            } else {
                requirementText.setTextColor(defaultColor)
                requirementText.setCompoundDrawables(null, null, null, null)
            }
            binding.passwordFragmentBinding.passwordConstraints.addView(requirementText)
        }
    }

    private lateinit var binding: ActivityUserPasswordBinding

    /**
     * Created on first access through ViewModelProvider, so the same SignUpViewModel instance is
     * kept for as long as this activity's ViewModel store lives.
     */
    val viewModel: SignUpViewModel by lazy {
        ViewModelProvider(this).get(SignUpViewModel::class.java)
    }

    /**
     * These colours stay zero until onCreate resolves them, so updateRequirementViews must not run
     * before that.
     */
    private var defaultColor: Int = 0
    private var passedColor: Int = 0
    private var failedColor: Int = 0

    private var passedIcon: Drawable? = null
    private var failedIcon: Drawable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityUserPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to black when the theme does not resolve textColorPrimary.
        defaultColor = MaterialColors.getColor(this, android.R.attr.textColorPrimary, Color.BLACK)
        passedColor = ContextCompat.getColor(this, R.color.green)
        failedColor = ContextCompat.getColor(this, R.color.red)

        // Bounds are set to the intrinsic size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws a drawable only inside bounds that are already set.
        // Without this step the tick and cross would not appear.
        passedIcon = ContextCompat.getDrawable(this, R.drawable.ic_green_tick)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        failedIcon = ContextCompat.getDrawable(this, R.drawable.ic_red_cross)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

        val initialList = listOf<String>()
        // Shows every rule in the neutral state before anything has been typed.
        updateRequirementViews(initialList, initialList)

        binding.passwordFragmentBinding.password.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val password = s.toString()
                // check.first holds the unmet rules and check.second the met ones, as they are
                // used below and in submitPassword.
                val check = PasswordUtil.checkPasswordRules(password)

                //The user is still typing do not show the error
                updateRequirementViews(emptyList(), check.second)
                // The button is enabled only when no rule is unmet. The field is re-read and
                // re-checked here, which gives the same result as check for the same text.
                binding.passwordFragmentBinding.nextButton.isEnabled =
                    PasswordUtil.checkPasswordRules(binding.passwordFragmentBinding.password.text.toString()).first.isEmpty()
            }
        })

        // Only the search action submits; returning false for any other action leaves it to the
        // default handling.
        binding.passwordFragmentBinding.password.setOnEditorActionListener { textView, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                submitPassword()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.passwordFragmentBinding.nextButton.setOnClickListener { submitPassword() }
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this puts focus back in the field and shows the keyboard every
        // time the screen returns.
        binding.passwordFragmentBinding.password.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        binding.passwordFragmentBinding.password.requestFocus()
        KeyboardUtils.showKeyboard(this, binding.passwordFragmentBinding.password)
        // Logged on every resume, so coming back from another screen counts as a new impression.
        trackEventWithExtras("page_impression_onboarding_password", emptyMap<String, String>())
    }

    fun submitPassword() {
        val password = binding.passwordFragmentBinding.password.text.toString()
        val check = PasswordUtil.checkPasswordRules(password)

        trackEventWithExtras("button_click_onboarding_password", hashMapOf<String, String>().apply {
            this["success"] = (check.first.isEmpty()).toString()
            if (check.first.isNotEmpty()) {
                // Reasons are 1-based positions in PasswordUtil.requirements. For example, if the
                // first and third rules fail, reason is "1,3".
                val reasons = check.first.map { PasswordUtil.requirements.indexOf(it) + 1 }
                this["reason"] = reasons.joinToString(separator = ",")
            }
        })

        //The user has successfully created a password; lets attempt to create their account
        if (check.first.isEmpty()) {

            KeyboardUtils.hideKeyboard(this)
            // The password is stored first because the request body below reads it back from the
            // ViewModel.
            viewModel.password = binding.passwordFragmentBinding.password.text.toString()

            // Build the sign-up request body from the stored onboarding details
            val signUpPassword = viewModel.password
            // An empty stored password yields no observable, so nothing is sent.
            val signUpObservable: Observable<JsonObject>? = if (signUpPassword.isNullOrEmpty()) {
                null
            } else {
                val prefs = viewModel.prefs
                val user = JSONObject()
                user.put("first_name", prefs.getString("first_name", null))
                user.put("last_name", prefs.getString("last_name", null))
                user.put("email", prefs.getString("email", null))
                val birthday = prefs.birthday
                // An unparsable birthday does not stop sign-up. runCatching turns any parse
                // exception into null, a warning is logged and 0 is sent as the timestamp, while
                // birthday_str still carries the raw stored value.
                val birthdayDate = runCatching { SimpleDate.parse(birthday) }.getOrNull()
                val birthdayTimestamp = if (birthdayDate == null) {
                    Timber.w("invalid birthday: $birthday")
                    0L
                } else {
                    birthdayDate.toEpochSeconds()
                }
                user.put("birthday", birthdayTimestamp)
                user.put("birthday_str", prefs.birthday)
                user.put("password", signUpPassword)
                user.put("agree_tos", 1)
                val body = JSONObject()
                body.put("user", user)
                // Converts the org.json object to a Gson JsonObject by serialising it and parsing
                // it again, and wraps it in a one-item observable.
                Observable.just(JsonParser.parseString(body.toString()) as JsonObject)
            }

            // When the callback runs, it shows a cancellable dialog. The positive button starts
            // SignInActivity with the ViewModel's email for request code 14, and the negative
            // button only dismisses. The callback also logs an impression event.
            signUpObservable?.let { obs ->
                //Do sign up
                val signUpAction: () -> Unit = {
                    val trackingMapping = linkedMapOf("page_source" to "onboarding_signup_page")

                    val signInAction: () -> Unit = {
                        startActivityForResult(SignInActivity.createIntent(this@UserPasswordActivity, viewModel.email), 14)
                    }

                    val dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.signup_email_already_in_use_content_other_apps)
                        .setCancelable(true)
                        .setPositiveButton(R.string.signup_email_already_in_use_sign_in_button) { _, _ -> signInAction() }
                        .setNegativeButton(R.string.signup_email_already_in_use_try_again_button) { _, _ -> }
                        .create()

                    dialog.show()

                    trackEventWithExtras(
                        "page_impression_onboarding_email_existing",
                        trackingMapping
                    )
                }

                signUpWithUserInfo(obs, signUpAction)
            }
        }
        else {
            // Unlike the text watcher, which passes an empty remaining list, a failed submit draws
            // the unmet rules in red.
            updateRequirementViews(check.first, check.second)
        }
    }

}
