/*
 * Runs the sign-up screen. It collects name, email, password and birthday into a UserInfo that is
 * bound to the layout, validates the fields and sends them to the sign-up API. Text watchers copy
 * each field into userInfo as the user types, but they show errors only after the first sign-up
 * tap has set submitAttempted. A valid submit is throttled and then calls signUp, which builds a
 * credential and posts the form off the main thread; on success it adds the account and opens the
 * home screen. MFAFailAction is given REQ_SIGN_UP, and a RESULT_OK under that code repeats signUp,
 * while request code 1002 returns the account hint that pre-fills email and name.
 */
package com.weldetra.android.baby.ui.landing

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.account.GoogleAuthManager
import com.weldetra.android.baby.base.setInputError
import com.weldetra.android.baby.base.parseJsonObservable
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.databinding.SignUpActivityBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.widget.EmailAutoCompleteTextViewHelper
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialPicker
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.showToast
import com.weldetra.android.baby.job.SyncJob
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.log.Blaster
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.samsung.android.sdk.iap.lib.R as IapR

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class SignUpActivity : BaseActivity() {
    lateinit var binding: SignUpActivityBinding
    @Inject
    lateinit var userApi: UserAPI
    @Inject
    lateinit var babyAccountManager: BabyAccountManager
    @Inject
    lateinit var localClient: LocalClient
    @Inject
    lateinit var appContext: Context
    /**
     * Holds the form state. It is restored from the bundle under user_info, written back in
     * onSaveInstanceState, and created fresh when nothing was saved.
     */
    var userInfo: UserInfo? = null
    /**
     * Stays false until the first sign-up tap, so the watchers show no errors while the form is
     * still being filled in. Nothing resets it to false.
     */
    var submitAttempted: Boolean = false
    lateinit var googleAuthManager: GoogleAuthManager
    /**
     * Built in signUp from the trimmed email, password and name. On success it is passed to the
     * home screen as an extra.
     */
    var credential: Credential? = null
    /**
     * Time in milliseconds of the last submit that got through. Any submit within two seconds
     * after it is ignored.
     */
    var lastSubmitTime = 0L
    /**
     * Set once in onCreate. It decides whether the policy checkbox is shown and whether it is
     * required to submit.
     */
    var gdprRequired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the @Inject fields before anything else. The rest of onCreate, and the spans that
        // read appContext, depend on them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and then becomes the content view. binding has
        // to be set before any listener below reaches its views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.sign_up_activity, null, false)
        setContentView(binding.root)

        gdprRequired = GDPRActivity.isGdprCountry(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        EmailAutoCompleteTextViewHelper(this, binding.emailInput)

        // After a configuration change the form comes back from the bundle. Otherwise the next
        // block creates a new UserInfo, so from here on userInfo is non-null, which every !! below
        // relies on.
        if (savedInstanceState != null) {
            userInfo = savedInstanceState.getParcelable("user_info")
        }

        if (userInfo == null) {
            userInfo = UserInfo()
        }

        binding.setUserInfo(userInfo)

        binding.nameInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Remembers the previous focus state, so the focus event is logged once per focus gain
            // rather than on every callback.
            private var hasFocused = false
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !hasFocused) {
                    Blaster.logEvent("focus_onboarding_question", "question", "name", "type", "signup")
                }
                hasFocused = hasFocus
            }
        }
        binding.nameInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // The trim with it <= ' ' removes spaces and control characters, so a name made
                // only of blanks counts as missing.
                userInfo!!.userName.setValue(editable.toString())
                val result = !TextUtils.isEmpty(userInfo!!.userName.getValue().trim { it <= ' ' })
                if (submitAttempted) {
                    setInputError(binding.nameLayout, result, getString(R.string.sign_up_user_name_error))
                }
            }
        })

        binding.emailInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            private var hasFocused = false
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !hasFocused) {
                    Blaster.logEvent("focus_onboarding_question", "question", "email", "type", "signup")
                }
                hasFocused = hasFocus
            }
        }
        binding.emailInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                userInfo!!.emailText.setValue(editable.toString())
                // The email validity check is done by UserInfo; the error is shown only after a
                // submit attempt.
                val result = userInfo!!.isEmailValid()
                if (submitAttempted) {
                    setInputError(binding.emailLayout, result, getString(R.string.sign_up_user_email_error))
                }
            }
        })

        binding.passwordInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            private var hasFocused = false
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !hasFocused) {
                    Blaster.logEvent("focus_onboarding_question", "question", "password", "type", "signup")
                } else {
                    val result = PasswordUtil.checkPasswordRules(binding.passwordInput.text.toString())
                    setInputError(binding.passwordLayout, result.first.isEmpty(), "")
                    highlightPasswordRules(this@SignUpActivity, result.first, result.second)
                    val success = result.first.isEmpty().toString()
                    // The reason lists the 1-based numbers of the failed password rules
                    val reason = StringBuilder()
                    // Example: if rules two and four fail, the loop builds "2,4," and the trailing
                    // comma is removed to give "2,4". With no failures the builder stays empty and
                    // success is "true".
                    for (rule in result.first) {
                        reason.append(PasswordUtil.requirements.indexOf(rule) + 1)
                        reason.append(",")
                    }
                    if (reason.length > 1) {
                        reason.deleteCharAt(reason.length - 1)
                    }
                    Blaster.logEvent("onboarding_signup_password_enter", "success", success,
                            "reason", reason.toString())
                }
                hasFocused = hasFocus
            }
        }
        binding.passwordInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                userInfo!!.passwordText.setValue(editable.toString())
                val result = PasswordUtil.checkPasswordRules(editable.toString())
                if (submitAttempted) {
                    setInputError(binding.passwordLayout, result.first.isEmpty(), "")
                }
                // While typing, only passed rules are colored. Failed rules are colored only when
                // the field loses focus.
                highlightPasswordRules(this@SignUpActivity, emptyList<String>(), result.second)
            }
        })

        binding.birthdayPicker.setMaterialPickerClickListener(object : MaterialPicker.MaterialPickerClickListener {
            override fun onClick2() {
                Blaster.logEvent("focus_onboarding_question", "question", "DOB", "type", "signup")
                val imm = this@SignUpActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the soft keyboard for this window when the birthday picker is tapped.
                imm.hideSoftInputFromWindow(binding.birthdayPicker.applicationWindowToken, 0)
            }
        })
        binding.birthdayPicker.setOnDateSetListener(object : MaterialDatePicker.OnDateSetListener {
            override fun onDateSet(date: SimpleDate?) {
                // Reads the picker's own date rather than the callback argument. A null date
                // clears userInfo.birthday and leaves the error state as it is.
                if (binding.birthdayPicker.date != null) {
                    userInfo!!.birthday = binding.birthdayPicker.date.toString()
                    val result = userInfo!!.isBirthdayValid()
                    binding.birthdayPicker.setErrorEnabled(!result)
                } else {
                    userInfo!!.birthday = ""
                }
            }
        })
        // The picker starts at today minus 28 years, and today minus 16 years is the latest
        // birthday it accepts.
        binding.birthdayPicker.setDefaultDate(SimpleDate.today().plusYears(-28))
        binding.birthdayPicker.setMaxDate(SimpleDate.today().plusYears(-16))

        binding.signUpButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                Blaster.logEventWithMap("button_click_onboarding_signup", null)
                // Set before validating, so from now on the text watchers keep each error in step
                // with the text.
                submitAttempted = true

                // Every field is validated and its error shown before the terms check. The user
                // therefore sees all problems at once, even when the terms dialog also appears.
                val hasUserName = !TextUtils.isEmpty(userInfo!!.userName.getValue().trim { it <= ' ' })
                setInputError(binding.nameLayout, hasUserName, getString(R.string.sign_up_user_name_error))

                val hasUserEmail = userInfo!!.isEmailValid()
                setInputError(binding.emailLayout, hasUserEmail, getString(R.string.sign_up_user_email_error))

                // A blank password fails without being checked. Otherwise the trimmed password
                // must pass every rule, meaning the list of failed rules is empty.
                val hasUserPassword: Boolean = if (!TextUtils.isEmpty(userInfo!!.passwordText.getValue().trim { it <= ' ' })) {
                    val result = PasswordUtil.checkPasswordRules(userInfo!!.passwordText.getValue().trim { it <= ' ' })
                    result.first.isEmpty()
                } else {
                    false
                }
                setInputError(binding.passwordLayout, hasUserPassword, getString(R.string.sign_up_user_password_error))

                val hasBirthday = userInfo!!.isBirthdayValid()
                binding.birthdayPicker.setErrorEnabled(!hasBirthday)

                var canSubmit = true
                // Since && binds tighter than ||, this reads: terms unchecked, or GDPR applies and
                // the policy box is unchecked.
                if (!binding.termsCheckbox.isChecked || gdprRequired && !binding.policyCheckbox.isChecked) {
                    val builder = android.app.AlertDialog.Builder(this@SignUpActivity)
                    // Agreeing only ticks the boxes. canSubmit stays false for this tap, so the
                    // user has to tap sign up again.
                    builder.setMessage(R.string.sign_up_terms_and_policy_remind)
                            .setPositiveButton(R.string.agree) { _, _ ->
                                binding.termsCheckbox.isChecked = true
                                if (gdprRequired) {
                                    binding.policyCheckbox.isChecked = true
                                }
                            }
                            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    val dialog = builder.create()
                    dialog.show()
                    canSubmit = false
                } else {
                    // Reached only when the required boxes are ticked; any invalid field blocks
                    // the submit.
                    if (!hasUserName || !hasUserEmail || !hasUserPassword || !hasBirthday) {
                        canSubmit = false
                    }
                }

                if (canSubmit) {
                    try {
                        // Only the field names are logged; the values include the password.
                        Timber.d(userInfo!!.toJson().keys().asSequence().joinToString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Ignores submits within two seconds of the last accepted one. With
                    // lastSubmitTime at 10000, a tap at 11500 is dropped because 12000 is not
                    // below it, while a tap at 12001 goes through. The starting value of 0 lets
                    // the first submit pass.
                    if (lastSubmitTime + 2 * DateUtils.SECOND_IN_MILLIS < System.currentTimeMillis()) {
                        lastSubmitTime = System.currentTimeMillis()
                        signUp()
                    }
                }
            }
        })

        googleAuthManager = GoogleAuthManager(this)
        // Once the auth manager is connected, it launches the account hint picker under request
        // code 1002, unless there is no hint intent or the activity is finishing. A failed launch
        // is only logged.
        googleAuthManager.runWhenConnected(object : Runnable {
            override fun run() {
                val pendingIntent = googleAuthManager.getHintIntent()
                if (pendingIntent != null && !isFinishing) {
                    try {
                        startIntentSenderForResult(pendingIntent.intentSender, 1002, null, 0, 0, 0)
                    } catch (e: IntentSender.SendIntentException) {
                        Timber.d(e)
                    }

                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1002: account hint picker, REQ_SIGN_UP: MFA verification for sign up
        when (requestCode) {
            1002 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // setText fires the text watchers, so userInfo picks up the chosen email and
                    // name as well. Empty values leave the fields unchanged.
                    val credential = data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                    if (credential != null) {
                        if (!TextUtils.isEmpty(credential.id)) {
                            binding.emailInput.setText(credential.id)
                        }
                        if (!TextUtils.isEmpty(credential.name)) {
                            binding.nameInput.setText(credential.name)
                        }
                    }

                }
            }
            REQ_SIGN_UP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Resends the form currently in userInfo, using the same flow as a tap on sign
                    // up but without the validation or the throttle.
                    signUp()
                }
            }
        }
    }

    fun signUp() {
        // Shown for the whole request and dismissed by both the success handler and the failure
        // handler.
        val dialog = ProgressDialog.show(this@SignUpActivity, null, getString(R.string.common_loading_server), false)
        // The request body wraps the form JSON under the key user.
        val sendItem = JSONObject()
        try {
            sendItem.put("user", userInfo!!.toJson())
        } catch (e: JSONException) {
            Timber.d(e.toString())
        }

        val emailString = userInfo!!.emailText.getValue().trim { it <= ' ' }
        val passwordString = userInfo!!.passwordText.getValue().trim { it <= ' ' }
        val userNameString = userInfo!!.userName.getValue().trim { it <= ' ' }
        // Stored in the credential field before the request so the success handler can pass it on.
        // Each call to signUp replaces it.
        credential = GoogleAuthManager.createCredential(this, emailString, passwordString, userNameString)

        // The body goes through parseJsonObservable, and each result is cast to a Gson JsonObject
        // for userApi.signUp along with the ads-id from the Ads preferences, or the default when
        // none is stored. The request runs on the io scheduler and the handlers run on the main
        // thread.
        parseJsonObservable(sendItem).flatMap { jsonObject ->
            userApi.signUp(getSharedPreferences("Ads", Context.MODE_PRIVATE).getString("ads-id", ""),
                    jsonObject as JsonObject)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MFASuccessAction() {
                    override fun onSuccess(response: JsonResponse) {
                        val resp = response as JsonDataResponse<JsonObject>
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }

                        // rc is the API result code. 0 means success, 4000101 opens a dialog, and
                        // any other code shows the server message when there is one.
                        when (resp.rc) {
                            0 -> {
                                // The user data holds the account token, so it is not logged.
                                Timber.d("Result user received")

                                // The success body must contain a user object with email,
                                // first_name and encrypted_token. These values become the new
                                // account in babyAccountManager before the screen is left.
                                val userJsonObject = resp.data!!.getAsJsonObject("user")

                                babyAccountManager.addAccount("Glow baby",
                                        userJsonObject.get("email").asString,
                                        userJsonObject.get("first_name").asString,
                                        userJsonObject.get("encrypted_token").asString)
                                // Copied to a local so the null check and putExtra see the same
                                // value.
                                val credentialToSave = credential
                                val intent = NewHomeActivity.createIntent(this@SignUpActivity)
                                if (credentialToSave != null) {
                                    intent.putExtra("baby.credential_to_save", credentialToSave)
                                }
                                // Finishing right after starting the home screen keeps sign-up off
                                // the back stack. The analytics calls that follow use appContext
                                // rather than the finishing activity.
                                startActivity(intent)
                                finish()
                                AppsFlyerLib.getInstance().logEvent(appContext, "af_complete_registration", null)
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
                                val params = Bundle()
                                mFirebaseAnalytics.logEvent("sign_up", params)
                                AppEventsLogger.newLogger(appContext).logEvent("fb_mobile_complete_registration")
                            }
                            // Email already in use
                            4000101 -> {
                                val builder = AlertDialog.Builder(this@SignUpActivity)
                                builder.setTitle(R.string.email_already_in_use_title)
                                        .setMessage(R.string.email_already_in_use_content)
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.email_already_in_use_sign_in_button,
                                                SignInDialogClickListener(this@SignUpActivity))
                                        .setNegativeButton(R.string.email_already_in_use_try_again_button,
                                                NegativeDialogClickListener(this@SignUpActivity))
                                val newPasswordAlert = builder.create()
                                newPasswordAlert.show()
                            }
                            else -> {
                                val message = resp.message
                                if (!TextUtils.isEmpty(message)) {
                                    showToast(this@SignUpActivity, message, Toast.LENGTH_LONG)
                                }
                            }
                        }

                    }

                }, object : MFAFailAction(this, REQ_SIGN_UP) {

                    override fun call(throwable: Throwable) {
                        // Dismisses the progress dialog first, then lets MFAFailAction handle the
                        // throwable.
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        super.call(throwable)
                    }

                    override fun onFailure(e: Throwable) {
                        // An HTTP error from Retrofit shows the maintenance message; any other
                        // failure shows the I/O error message.
                        if (e is RetrofitException && e.kind == RetrofitException.Kind.HTTP) {
                            showToast(this@SignUpActivity, R.string.error_maintenance, Toast.LENGTH_LONG)
                        } else {
                            showToast(this@SignUpActivity, R.string.error_io, Toast.LENGTH_LONG)
                        }
                    }
                })
    }


    override fun onPostResume() {
        super.onPostResume()

        // Schedules SyncJob on a new background thread on every resume.
        val thread = Thread(Runnable { SyncJob.schedule(this@SignUpActivity) })
        thread.start()

        // These texts are rebuilt on every resume. Without GDPR, one text holds both links and the
        // policy checkbox is hidden, so only the terms box is required. With GDPR, terms and
        // policy each get their own text, and the policy box is shown and required by the submit
        // check.
        if (!gdprRequired) {
            val semiClick = getString(R.string.sign_up_terms_and_policy_new)
            val termsLabel = getString(R.string.sign_up_terms)
            val privacyLabel = getString(R.string.sign_up_policy)
            // Each label is found inside the full sentence, and its span covers exactly the label.
            // For example, a label at index 12 with length 5 gets a span from 12 up to 17, with
            // the end excluded.
            val indexTerms = semiClick.indexOf(termsLabel)
            val indexPrivacy = semiClick.indexOf(privacyLabel)

            val spannableString = SpannableString(semiClick)
            spannableString.setSpan(TermsLinkSpan(this),
                    indexTerms, indexTerms + termsLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(PrivacyLinkSpan(this),
                    indexPrivacy, indexPrivacy + privacyLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.termsText.text = spannableString
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()

            binding.policyCheckbox.visibility = View.GONE
            binding.policyText.visibility = View.GONE
        } else {
            val prefixTerms1 = getString(R.string.sign_up_terms_and_policy_1)
            val termsLabel = getString(R.string.sign_up_terms)
            val indexTerms = prefixTerms1.indexOf(termsLabel)
            val spannableString = SpannableString(prefixTerms1)
            spannableString.setSpan(TermsClickableSpan(this),
                    indexTerms, indexTerms + termsLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.termsText.text = spannableString
            binding.termsText.movementMethod = LinkMovementMethod.getInstance()

            val prefixTerms2 = getString(R.string.sign_up_terms_and_policy_2)
            val privacyLabel = getString(R.string.sign_up_policy)
            val indexPrivacy = prefixTerms2.indexOf(privacyLabel)
            val spannable2 = SpannableString(prefixTerms2)
            spannable2.setSpan(PrivacyClickableSpan(this),
                    indexPrivacy, indexPrivacy + privacyLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.policyText.text = spannable2
            binding.policyText.movementMethod = LinkMovementMethod.getInstance()

            binding.policyCheckbox.visibility = View.VISIBLE
            binding.policyText.visibility = View.VISIBLE
        }

        val turnOnMfa = getString(R.string.sign_up_turn_on_mfa)
        val spannableString = SpannableString(turnOnMfa)
        // The clickable part is the phrase Multi-factor Authentication as it appears in the
        // sign_up_turn_on_mfa text.
        spannableString.setSpan(MfaInfoClickableSpan(this),
                turnOnMfa.indexOf("Multi-factor Authentication"),
                turnOnMfa.indexOf("Multi-factor Authentication") + "Multi-factor Authentication".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.mfaText.text = spannableString
        binding.mfaText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEventWithMap("page_impression_onboarding_signup", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Pairs with the restore in onCreate under the same key.
        bundle.putParcelable("user_info", userInfo)
    }

    companion object {
        const val DEFAULT_ACTION_ID = 0

        @JvmStatic
        fun highlightPasswordRules(activity: SignUpActivity, badRules: List<String>, goodRules: List<String>) {
            val message = "8 characters or longer, upper-case letter, lower-case letter, numeric, special character (e.g. @&\$!) "
            val span = SpannableString(message)

            for (badRule in badRules) {
                span.setSpan(ForegroundColorSpan(Color.parseColor("#fd4343")),
                        message.indexOf(badRule),
                        message.indexOf(badRule) + badRule.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            for (goodRule in goodRules) {
                span.setSpan(ForegroundColorSpan(Color.parseColor("#47C426")),
                        message.indexOf(goodRule),
                        message.indexOf(goodRule) + goodRule.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Writes to the activity's binding, so it can only be called after onCreate has set
            // binding.
            activity.binding.passwordRules.text = span
        }
    }
}
