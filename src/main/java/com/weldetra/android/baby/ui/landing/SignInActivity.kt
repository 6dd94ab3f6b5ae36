/*
 * An Android sign-in screen that collects an email and password into a UserInfo bound to the
 * layout, checks them and passes the trimmed values to signInWithEmailAndPassword. onCreate builds
 * or restores that UserInfo and then wires the fields. Focus listeners log an analytics event when
 * a field gains focus. Text watchers copy each edit into UserInfo and, once validateForm has set
 * showErrors, refresh that field's error as the user types. Both the toolbar login item and the
 * password field's editor action run validateForm and then submitLogin. A forgot-password dialog
 * can send a reset for a separately checked email, and UserInfo survives recreation under the
 * "user_info" key.
 */
package com.weldetra.android.baby.ui.landing

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.SignInActivityBinding
import com.weldetra.android.baby.databinding.SignInForgetPasswordDialogBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.ui.widget.EmailAutoCompleteTextViewHelper
import com.weldetra.android.baby.util.EmailAddressUtil
import com.weldetra.android.baby.util.ErrorMsgHelper
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster

class SignInActivity : BoardingActivity() {

    lateinit var binding: SignInActivityBinding
    @JvmField var userInfo: UserInfo? = null
    /**
     * Stays false until the first validateForm call, so no errors appear while the user first
     * fills the form; after that both text watchers update their field's error on every edit.
     */
    @JvmField var showErrors = false

    @JvmField var localClient: LocalClient? = null

    companion object {
        private const val PARAM_EMAIL = "email"

        @JvmStatic
        fun createIntent(activity: BoardingActivity, email: String?): Intent {
            return Intent(activity, SignInActivity::class.java).apply {
                putExtra(PARAM_EMAIL, email)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignInActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_nav_close_24dp)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Only a fresh start reads the intent extra; on recreation the saved UserInfo is restored
        // instead, using the same key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            userInfo = UserInfo()
            userInfo!!.emailText.setValue(intent.getStringExtra(PARAM_EMAIL) ?: "")
        } else {
            userInfo = savedInstanceState.getParcelable("user_info")
        }
        EmailAutoCompleteTextViewHelper(this, binding.emailInput)
        binding.userInfo = userInfo
        binding.emailInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Holds the previous focus state, so the event is logged only on a change from
            // unfocused to focused.
            private var wasFocused = false
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !wasFocused) {
                    Blaster.logWithParams("focus_onboarding_question", "question", "email", "type", "login")
                }
                wasFocused = hasFocus
            }
        }

        binding.emailInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                userInfo!!.emailText.setValue(editable.toString())
                val isValidEmail =
                    EmailAddressUtil.isValidEmail(userInfo!!.emailText.getValue().trim { it <= ' ' })
                if (showErrors) {
                    ErrorMsgHelper.updateError(
                        binding.emailLayout,
                        isValidEmail,
                        getString(R.string.sign_in_user_email_error)
                    )
                }
            }
        })
        binding.passwordInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            private var wasFocused = false
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus && !wasFocused) {
                    Blaster.logWithParams(
                        "focus_onboarding_question",
                        "question",
                        "password",
                        "type",
                        "login"
                    )
                }
                wasFocused = hasFocus
            }
        }

        binding.passwordInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                userInfo!!.passwordText.setValue(editable.toString())
                // Validity means the trimmed password has at least six characters, so "  abc12 "
                // trims to "abc12", which has length 5 and fails.
                val isValidPassword = !TextUtils.isEmpty(userInfo!!.passwordText.getValue().trim { it <= ' ' })
                        && userInfo!!.passwordText.getValue().trim { it <= ' ' }.length >= 6
                if (showErrors) {
                    ErrorMsgHelper.updateError(
                        binding.passwordLayout,
                        isValidPassword,
                        getString(R.string.sign_up_user_password_error)
                    )
                }
            }
        })
        binding.passwordInput.setOnEditorActionListener { _, _, event ->
            // A hardware Enter key calls this on key down and again on key up; only key down acts.
            if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
            // Both branches return true, which marks the action as handled whether or not the form
            // passes.
            if (validateForm()) {
                Blaster.logWithParams("button_click_onboarding_login", "success", "1")
                submitLogin()
            } else {
                Blaster.logWithParams("button_click_onboarding_login", "success", "0")
            }
            true
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // The background thread only posts the focus request, and View.post runs requestFocus back
        // on the UI thread.
        Thread {
            binding.emailInput.post { binding.emailInput.requestFocus() }
        }.start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sign_in, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button shows the close icon set in onCreate and leaves the screen
                // without signing in.
                finish()
                return true
            }

            R.id.action_login -> {
                if (validateForm()) {
                    Blaster.logWithParams("button_click_onboarding_login", "success", "1")
                    submitLogin()
                } else {
                    Blaster.logWithParams("button_click_onboarding_login", "success", "0")
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_onboarding_login", null)
    }

    /**
     * Checks both fields in every call, so a form with both fields wrong shows both errors at
     * once, and returns true only when the email and password both pass.
     */
    fun validateForm(): Boolean {
        var valid = true
        // From now on the text watchers refresh errors live, so a fixed field loses its error as
        // soon as it becomes valid.
        showErrors = true
        var isValidEmail = EmailAddressUtil.isValidEmail(
            userInfo!!.emailText.getValue().trim { it <= ' ' }
        )
        ErrorMsgHelper.updateError(
            binding.emailLayout,
            isValidEmail,
            getString(R.string.sign_up_user_email_error)
        )
        // Uses the same trim and six-character rule as the password watcher, so the live error and
        // the submit-time check agree.
        val password = userInfo!!.passwordText.getValue().trim { it <= ' ' }
        var isValidPassword = !TextUtils.isEmpty(password) && password.length >= 6
        ErrorMsgHelper.updateError(
            binding.passwordLayout, isValidPassword,
            getString(R.string.sign_up_user_password_error)
        )
        if (!isValidEmail || !isValidPassword) {
            valid = false
        }
        return valid
    }

    /**
     * Sends the same trimmed values that validateForm checked, so surrounding whitespace never
     * reaches the sign-in call.
     */
    fun submitLogin() {
        hideKeyboard()
        signInWithEmailAndPassword(
            userInfo!!.emailText.getValue().trim({ it <= ' ' }),
            userInfo!!.passwordText.getValue().trim({ it <= ' ' })
        )
    }

    /**
     * Logs two analytics events and then opens a dialog whose own email field is checked
     * separately from the main form.
     */
    fun onClickForgetPassword(view: View) {
        Blaster.logWithParams("focus_onboarding_question", "question", "forgot", "type", "login")
        Blaster.logEvent("button_click_onboarding_forget_password", null)
        val dialogView = View.inflate(this, R.layout.sign_in_forget_password_dialog, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val dialog = builder.create()
        val dialogBinding: SignInForgetPasswordDialogBinding = SignInForgetPasswordDialogBinding.bind(dialogView)
        // Prefills the dialog only when the main email is already valid; otherwise the dialog
        // field starts empty.
        if (EmailAddressUtil.isValidEmail(userInfo!!.emailText.getValue().trim { it <= ' ' })) {
            dialogBinding.emailInput.setText(userInfo!!.emailText.getValue().trim { it <= ' ' })
        }
        dialogBinding.cancelButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                dialog.dismiss()
            }
        })
        dialogBinding.sendButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // This uses Kotlin's default trim, which removes whitespace only, not the wider
                // predicate used for the main form.
                val email = dialogBinding.emailInput.text.toString().trim()
                val isValidEmail: Boolean = EmailAddressUtil.isValidEmail(email)
                ErrorMsgHelper.updateError(
                    dialogBinding.emailLayout, isValidEmail,
                    getString(R.string.sign_up_user_email_error)
                )
                // An invalid email leaves the dialog open with its error shown; a valid one sends
                // the reset and closes it.
                if (isValidEmail) {
                    sendPasswordReset(email)
                    dialog.dismiss()
                }
            }
        })
        dialog.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // UserInfo is written as a Parcelable under the key that onCreate reads back when
        // savedInstanceState is not null.
        outState.putParcelable("user_info", userInfo)
    }
}
