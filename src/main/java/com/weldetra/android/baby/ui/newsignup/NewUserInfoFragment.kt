/*
 * Runs a sign-up screen that collects a name, email, password and birthday and asks for agreement
 * to terms before going on. Watchers built in onCreate trim the name and email and write them
 * straight into OnboardingUserPrefs; the password is kept only in the fragment's password field.
 * onViewCreated refills the fields from those stores with the watchers detached, then wires focus,
 * picker, checkbox and button listeners, each handed this fragment. The validate methods read
 * values back, mark the field, and set a flag so later typing keeps the error current.
 * isInGdprCountry, set in onViewCreated, decides whether a second agreement box is shown and
 * required.
 */
package com.weldetra.android.baby.ui.newsignup

import android.app.AlertDialog
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.setInputError
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.widget.EmailAutoCompleteTextViewHelper
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.util.LinkClickMaker
import com.weldetra.android.baby.util.EmailAddressUtil
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.trion.base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class NewUserInfoFragment : BaseFragment() {

  /**
   * Stays false until onViewCreated asks GDPRActivity, so updateNextButtonState called earlier
   * would not require the second box.
   */
  var isInGdprCountry: Boolean = false
  // An "animation" to shake a View horizontally.
  val shakeAnimation: TranslateAnimation = TranslateAnimation(
      Animation.RELATIVE_TO_SELF, -0.01f,
      Animation.RELATIVE_TO_SELF, 0.01f,
      Animation.RELATIVE_TO_SELF, 0.0f,
      Animation.RELATIVE_TO_SELF, 0.0f).apply {
    // Moves from -1% to +1% of the view's own width; with repeatCount 4 in REVERSE mode the 100 ms
    // pass plays five times, about 500 ms back and forth.
    duration = 100
    interpolator = AccelerateDecelerateInterpolator()
    repeatCount = 4
    repeatMode = Animation.REVERSE
  }
  /**
   * Set to 192 and 24 months before the day the fragment is built, which is 16 and 2 years back.
   */
  val earliestBirthday = com.weldetra.android.trion.data.SimpleDate.today().minusMonths(192)
  val latestBirthday = com.weldetra.android.trion.data.SimpleDate.today().minusMonths(24)

  /**
   * Once a validate method has run, the matching watcher refreshes the field's error on every edit
   * instead of waiting for the next validation.
   */
  var emailErrorShown: Boolean = false
  var nameErrorShown: Boolean = false
  /**
   * Set to true by the watchers on any change, including the refill done in onResume.
   */
  var nameEdited: Boolean = false
  var emailEdited: Boolean = false
  var passwordEdited: Boolean = false
  lateinit var onboardingUserPrefs: OnboardingUserPrefs
 lateinit  var nameWatcher : TextWatcher
 lateinit var emailWatcher : TextWatcher
  lateinit var  passwordWatcher : TextWatcher
  /**
   * Checks the stored email rather than the field text; the emailWatcher keeps the two in step by
   * storing the trimmed text on each edit.
   */
  fun validateEmail(vibrate: Boolean) {
    val isEmailValid = EmailAddressUtil.isValidEmail(onboardingUserPrefs.getEmail())
    emailErrorShown = true
    setInputError(view!!.findViewById(R.id.emailSection), isEmailValid,
        getString(R.string.sign_up_user_email_error))
    // The shake runs only for an explicit request and an invalid value, so a silent check still
    // marks the error.
    if (vibrate && !isEmailValid) {
      view!!.findViewById<TextInputLayout>(R.id.emailSection).startAnimation(shakeAnimation)
    }
  }
  fun validateName(vibrate: Boolean) {
    // A name passes when the trimmed value stored by nameWatcher is non-empty.
    val isNameValid = !TextUtils.isEmpty(onboardingUserPrefs.getFullName())
    nameErrorShown = true
    setInputError(view!!.findViewById(R.id.nameSection), isNameValid,
          getString(R.string.sign_up_user_name_error))
    if (vibrate && !isNameValid) {
      view!!.findViewById<TextInputLayout>(R.id.nameSection).startAnimation(shakeAnimation)
    }
  }

  /**
   * Sent as page_source with every tracking event from this screen.
   */
  val pageSource: String = "onboarding_signup_page"
  val linkClickMaker =   object : LinkClickMaker() {
    override fun onLinkClicked(url: String) {
      // A URL containing both words is logged as privacy_policy, since that test runs first; any
      // other URL is opened without an event.
      if (url.contains("privacy")) {
        onboardingUserPrefs.trackEvent("button_click_onboarding_privacy_policy_view_detail",
                mapOf("page_source" to pageSource, "topic_type" to "privacy_policy"), -1)
      } else if (url.contains("tos")) {
        onboardingUserPrefs.trackEvent("button_click_onboarding_privacy_policy_view_detail",
                mapOf("page_source" to pageSource, "topic_type" to "terms"), -1)
      }
      startActivity(LinkDispatcher.createIntent(requireContext(), Uri.parse(url), true))
    }
  }
  /**
   * Colours each named requirement inside the fixed hint sentence: labels in the first list get
   * one colour, labels in the second another, and the text is then replaced with the result.
   */
  fun updatePasswordHint(required : List<String> , requirementMet: List<String>) {
    val hintText= "8 characters or longer, upper-case letter, lower-case letter, numeric, special character (e.g. @&\$!) "
    val sb = SpannableString(hintText)
    for (requirement in required){
      // A requirement's label (its first line, any case) is found in hintText; only the first
      // occurrence is coloured.
      val label = requirement.substringBefore("\n").trim()
      // The span covers the first case-insensitive match of the label and is as long as the label;
      // for a label "numeric" it covers just that word in the hint.
      sb.setSpan(ForegroundColorSpan(Color.parseColor("#fd4343")), hintText.indexOf(label, ignoreCase = true) ,hintText.indexOf(label, ignoreCase = true)+label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    for (i in requirementMet){
      // Labels are cut the same way as above, at the first line break and trimmed.
      val label = i.substringBefore("\n").trim()
      sb.setSpan(ForegroundColorSpan(Color.parseColor("#47C426")), hintText.indexOf(label, ignoreCase = true) ,hintText.indexOf(label, ignoreCase = true)+label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
     view!!.findViewById<TextView>(R.id.passwordHint).text=sb
  }
  fun validatePassword(vibrate: Boolean):  Pair<List<String>, List<String>>
  {
    // Before any typing the password is null and is checked as an empty string; the first list of
    // the pair is taken as the rules still unmet.
    val pair = PasswordUtil.checkPasswordRules(password ?: "")
    // The field counts as valid only when no rule is unmet, and it gets an empty error message, so
    // the coloured hint carries the detail.
    setInputError(view!!.findViewById(R.id.passwordSection), pair.first.isEmpty(), "")
     updatePasswordHint(pair.first, pair.second)

    if (vibrate && pair.first.isNotEmpty()) {
      view!!.findViewById<TextInputLayout>(R.id.passwordSection).startAnimation(shakeAnimation)
    }
    return pair

  }
  /**
   * Filled by passwordWatcher and written back into the field when the view is rebuilt; it is not
   * saved to OnboardingUserPrefs here.
   */
  var password : String? = null

  /** Next is enabled while the terms box and, in GDPR countries, the policy box are ticked. */
  fun updateNextButtonState() {
    val termsChecked = view!!.findViewById<CheckBox>(R.id.gdprCheckBox).isChecked
    // Outside GDPR countries the second box is hidden and the left side short-circuits, so it is
    // never read.
    val policyChecked = !isInGdprCountry || view!!.findViewById<CheckBox>(R.id.gdprCheckBox1).isChecked
    view!!.findViewById<TextView>(R.id.nextButton).isEnabled = termsChecked && policyChecked
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The prefs object must exist before the watchers and onViewCreated, which read and write
    // through it.
    onboardingUserPrefs = OnboardingUserPrefs(activity)
    setHasOptionsMenu(true)

    nameWatcher = object : TextWatcherAdapter() {
      override fun afterTextChanged(s: Editable) {
        // Edits that arrive while the fragment is not visible store nothing and leave nameEdited
        // unchanged.
        if (!isVisible) {
          return
        }

        // trim string
        var start = 0
        // Every char up to and including the space counts as blank, so control chars are trimmed
        // too; for "  Ann " start stops at 2, end steps down from 5 to 4, and the name is "Ann".
        // All-blank text leaves start past end and gives an empty name.
        var end = s.length - 1
        var startNonSpace = false
        while (start <= end) {
          val startChar = s[if (!startNonSpace) start else end]
          val isSpace = startChar <= ' '
          if (!startNonSpace) {
            if (!isSpace) {
              startNonSpace = true
            } else {
              start++
            }
          } else {
            if (!isSpace) {
              break
            }
            end--
          }
        }
        val name = s.subSequence(start, end + 1).toString()
        onboardingUserPrefs.setFullName(name)
        val isNameValid = !TextUtils.isEmpty(name)

        if (nameErrorShown) {
          setInputError(view!!.findViewById(R.id.nameSection), isNameValid,
                getString(R.string.sign_up_user_name_error))
        }
        // Reached for every visible edit, even one that trims to the same name.
        nameEdited = true
      }
    }

     emailWatcher = object : TextWatcherAdapter(){
      override fun afterTextChanged(s: Editable) {
        // trim string
        var start = 0
        var end = s.length - 1
        var startNonSpace = false
        while (start <= end) {
          // Same two-phase trim as the name: advance start to the first non-blank char, then pull
          // end back to the last one.
          val startChar = s[if (!startNonSpace) start else end]
          val isSpace = startChar <= ' '
          if (!startNonSpace) {
            if (!isSpace) {
              startNonSpace = true
            } else {
              start++
            }
          } else {
            if (!isSpace) {
              break
            }
            end--
          }
        }
        val email = s.subSequence(start, end + 1).toString()
        // Saved as soon as it is typed, valid or not, so validateEmail and a later refill see the
        // newest trimmed value.
        onboardingUserPrefs.putString("email", email)
        val isEmailValid = EmailAddressUtil.isValidEmail(email)

        if (emailErrorShown) {
          setInputError(view!!.findViewById(R.id.emailSection), isEmailValid,
                getString(R.string.sign_up_user_email_error))
        }
        emailEdited = true
      }
    }

     passwordWatcher = object : TextWatcherAdapter() {
       override fun afterTextChanged(s: Editable) {
          // The raw text is kept untrimmed, unlike name and email.
          password = s.toString()

              val pair: Pair<List<String>, List<String>> = PasswordUtil.checkPasswordRules(password!!)
          // While typing no requirement is passed as required, so only satisfied labels are
          // coloured; unmet ones show in colour only after validatePassword.
          updatePasswordHint(emptyList(), pair.second)
        passwordEdited = true
      }
    }

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.new_user_info_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()

    // Logged on each resume, so returning to this screen counts as another impression.
    onboardingUserPrefs.trackEvent("page_impression_onboarding_signup", mapOf<String,String>(), -1)
    // The watchers are attached by now, so these refills run them again and store the same trimmed
    // values back.
    view!!.findViewById<EditText>(R.id.name).setText(onboardingUserPrefs.getFullName())
    view!!.findViewById<android.widget.AutoCompleteTextView>(R.id.email).setText(onboardingUserPrefs.getEmail())

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val email = onboardingUserPrefs.getEmail()
    val name = onboardingUserPrefs.getFullName()
    val birthday = onboardingUserPrefs.getBirthday()

    // remove listeners temporarily
    this.view!!.findViewById<android.widget.AutoCompleteTextView>(R.id.email).removeTextChangedListener(emailWatcher)
    // Detached so the refill below does not write into prefs or set the edited flags.
    this.view!!.findViewById<EditText>(R.id.name).removeTextChangedListener(nameWatcher)
    this.view!!.findViewById<EditText>(R.id.password).removeTextChangedListener(passwordWatcher)


    this.view!!.findViewById<EditText>(R.id.email).setText(email)
    this.view!!.findViewById<EditText>(R.id.name).setText(name)
    this.view!!.findViewById<TextInputEditText>(R.id.password).setText(password)
    // A stored birthday that fails to parse falls back to today.
    if (!TextUtils.isEmpty(birthday)) {
      this.view!!.findViewById<MaterialDatePicker>(R.id.birthdayPicker).setDate(
            SimpleDate.parse(birthday) ?: SimpleDate.today())

    }

    // restore listeners
    this.view!!.findViewById<EditText>(R.id.email).addTextChangedListener(emailWatcher)
    this.view!!.findViewById<EditText>(R.id.name).addTextChangedListener(nameWatcher)
    this.view!!.findViewById<TextInputEditText>(R.id.password).addTextChangedListener(passwordWatcher)
    // Focus goes to the first field needing input: an empty name, then an invalid email, then an
    // empty password; with all three filled nothing is focused.
    val focusView = if (TextUtils.isEmpty(name)) {
      this.view!!.findViewById<View>(R.id.name)
    } else if (!EmailAddressUtil.isValidEmail(email)) {
      this.view!!.findViewById(R.id.email)
    } else if(TextUtils.isEmpty(password)) {
      this.view!!.findViewById(R.id.password)
    } else null

    // Focus is requested 500 ms later, after the new view has been laid out.
    focusView?.postDelayed(FocusDelayedRunnable(
          focusView), 500)

    this.view!!.findViewById<EditText>(R.id.name).addTextChangedListener(nameWatcher)
    this.view!!.findViewById<android.widget.AutoCompleteTextView>(R.id.email).addTextChangedListener(emailWatcher)
    this.view!!.findViewById<TextInputEditText>(R.id.password).addTextChangedListener(passwordWatcher)

    EmailAutoCompleteTextViewHelper(activity, this.view!!.findViewById<android.widget.AutoCompleteTextView>(R.id.email))

    this.view!!.findViewById<android.widget.AutoCompleteTextView>(R.id.email).onFocusChangeListener = EmailFocusListener(
          this)
    this.view!!.findViewById<EditText>(R.id.name).onFocusChangeListener = NameFocusListener(
          this)
    this.view!!.findViewById<TextInputEditText>(R.id.password).onFocusChangeListener = PasswordFocusListener(this)

    // Resets the hint to plain text, since a rebuilt view would otherwise show the text from the
    // layout.
    this.view!!.findViewById<TextView>(R.id.passwordHint).text = "8 characters or longer, upper-case letter, lower-case letter, numeric, special character (e.g. @&\$!) "

    this.view!!.findViewById<MaterialDatePicker>(R.id.birthdayPicker).setMaterialPickerClickListener(DatePickerClickListener(this))
    // Birthdays later than today cannot be picked.
    this.view!!.findViewById<MaterialDatePicker>(R.id.birthdayPicker).setMaxDate(SimpleDate.today())
    this.view!!.findViewById<MaterialDatePicker>(R.id.birthdayPicker).setOnDateSetListener(BirthdaySetListener(this))
    this.view!!.findViewById<MaterialDatePicker>(R.id.birthdayPicker).setDefaultDate(defaultBirthday)
    // setup gdpr agreement checkbox
    isInGdprCountry = GDPRActivity.isGdprCountry(requireActivity())
    // GDPR countries get their own first agreement text plus a second box and text, shown below;
    // elsewhere only one agreement is shown.
    val agreementTextRes = if (isInGdprCountry)
    R.string.sign_up_terms_and_policy_1
    else
    R.string.sign_up_terms_and_policy_new
    val agreementText = getString(agreementTextRes)
    this.view!!.findViewById<TextView>(R.id.gdprText)!!.text = agreementText
    // Links in the text open through linkClickMaker, which logs privacy or terms clicks first.
    linkClickMaker.makeLinksClickable(this.view!!.findViewById(R.id.gdprText), agreementText)
    val agreementText1 = getString(R.string.sign_up_terms_and_policy_2)
    this.view!!.findViewById<TextView>(R.id.gdprText1)!!.text = agreementText1
    linkClickMaker.makeLinksClickable(this.view!!.findViewById(R.id.gdprText1), agreementText1)

    this.view!!.findViewById<CheckBox>(R.id.gdprCheckBox)!!.setOnCheckedChangeListener(GdprCheckBoxListener(
          this))

    // Hidden with GONE so they take no space in the layout outside GDPR countries.
    this.view!!.findViewById<CheckBox>(R.id.gdprCheckBox1).visibility = if (isInGdprCountry) View.VISIBLE else View.GONE
    this.view!!.findViewById<TextView>(R.id.gdprText1).visibility = if (isInGdprCountry) View.VISIBLE else View.GONE
    this.view!!.findViewById<CheckBox>(R.id.gdprCheckBox1)!!.setOnCheckedChangeListener(GdprCheckBox1Listener(
          this))

    val mfaText = getString(R.string.sign_up_turn_on_mfa)
    val goMfaLink = this.view!!.findViewById<TextView>(R.id.goMFALink)

    val mfaTextSpannableString = SpannableString(mfaText)
    // Only the phrase "Multi-factor Authentication" inside the string is tappable; tapping logs an
    // event with topic_type mfa and shows an explanation dialog.
    mfaTextSpannableString.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        onboardingUserPrefs.trackEvent("button_click_onboarding_privacy_policy_view_detail",
          mapOf("page_source" to pageSource, "topic_type" to "mfa"), -1)
        AlertDialog.Builder(activity).setTitle(R.string.what_is_mfa)
          .setMessage(R.string.what_is_mfa_content).create().show()
        }
      }, mfaText.indexOf("Multi-factor Authentication"),  mfaText.indexOf("Multi-factor Authentication")+"Multi-factor Authentication".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    goMfaLink.text  = mfaTextSpannableString
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
    this.view!!.findViewById<TextView>(R.id.goMFALink).movementMethod = LinkMovementMethod.getInstance()

    this.view!!.findViewById<TextView>(R.id.nextButton).setOnClickListener(NextButtonClickListener(
          this))

  }

  companion object {
    /**
     * Preset date the picker starts from when no birthday has been chosen.
     */
    val defaultBirthday = SimpleDate.parse("1983/07/15")
  }
}
